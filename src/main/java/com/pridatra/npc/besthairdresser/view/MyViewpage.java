/*
 * A ViewPager subclass that only supplies the constructor needed for inflation from layout XML.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MyViewpage extends ViewPager {

    public MyViewpage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
