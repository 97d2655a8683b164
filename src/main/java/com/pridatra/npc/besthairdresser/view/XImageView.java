package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image view AiFaceCamreaActivity shows the chosen style's picture in. */
public class XImageView extends AppCompatImageView {
    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
