package com.pridatra.npc.besthairdresser.ads;

import com.pridatra.npc.besthairdresser.R;

/** The line drawings to trace, in order: raw SVG resources. */
public class ArrayHolder {
    public static final int[] items = {R.raw.shape_square, R.raw.shape_triangle};
}
