package com.solmelix.view;

/** SpaceItemDecoration, also with one space for both directions. */
public class SpacesItemDecoration extends SpaceItemDecoration {
    public SpacesItemDecoration(int horizontal, int vertical) {
        super(horizontal, vertical);
    }

    public SpacesItemDecoration(int space) {
        super(space, space);
    }
}
