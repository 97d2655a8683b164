/*
 * An AppCompatImageView subclass that only supplies the constructor needed for inflation from
 * layout XML.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageCustomView extends AppCompatImageView {

    public ImageCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
