/*
 * A FrameLayout subclass that only supplies the constructor needed for inflation from layout XML.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class FrameCustomLayout extends FrameLayout {

    public FrameCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
