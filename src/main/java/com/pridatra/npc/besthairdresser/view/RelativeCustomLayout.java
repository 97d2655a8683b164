/*
 * A RelativeLayout subclass that only supplies the constructor needed for inflation from layout
 * XML.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

public class RelativeCustomLayout extends RelativeLayout {

    public RelativeCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
