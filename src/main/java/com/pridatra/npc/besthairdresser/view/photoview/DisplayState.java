/*
 * Holds a snapshot of an image's display state: source, target, view and origin rectangles, start
 * and end scales, and a scale type.
 */
package com.pridatra.npc.besthairdresser.view.photoview;

import android.graphics.RectF;
import android.widget.ImageView;

public class DisplayState {
    RectF sourceRect = new RectF();
    RectF targetRect = new RectF();
    RectF viewRect = new RectF();
    RectF originRect = new RectF();
    float startScale;
    float endScale;
    ImageView.ScaleType scaleType;

    public DisplayState(RectF sourceRect, RectF targetRect, RectF viewRect, RectF originRect, float startScale, float endScale, ImageView.ScaleType scaleType) {
        // set copies the values into this object's own RectF instances, so later changes to the
        // caller's rectangles leave the snapshot unchanged.
        this.originRect.set(originRect);
        this.sourceRect.set(sourceRect);
        this.targetRect.set(targetRect);
        this.viewRect.set(viewRect);

        this.startScale = startScale;
        this.scaleType = scaleType;
        this.endScale = endScale;
    }
}
