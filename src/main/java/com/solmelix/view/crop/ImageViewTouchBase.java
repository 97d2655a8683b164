/*
 * Shows a bitmap through two matrices. The base matrix scales and centres the bitmap to fit the
 * view; fitBase recomputes it whenever a bitmap is set or the view is laid out. The supplementary
 * matrix holds zoom and pan on top of that. Each change rebuilds the display matrix as base
 * followed by supplementary and passes it to setImageMatrix, and center pulls the image back so it
 * is centred or fills the view.
 */
package com.solmelix.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its bitmap to the view (the base matrix) and pans and zooms on top of
 * that (the supplementary matrix). getScale is the zoom over the fitted size.
 */
public class ImageViewTouchBase extends ImageView {
    /** The bitmap on show; getBitmap is null until one is set. */
    public static class DisplayedBitmap {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public final DisplayedBitmap displayedBitmap = new DisplayedBitmap();
    /**
     * The view's extent in its own coordinates, refreshed on every layout.
     */
    protected int boundLeft, boundRight, boundTop, boundBottom;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw with setImageMatrix instead of doing its
        // own fitting.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        displayedBitmap.bitmap = bitmap;
        // A new bitmap starts at the fitted size, with no zoom or pan.
        suppMatrix.reset();
        fitBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boundLeft = 0;
        boundTop = 0;
        boundRight = right - left;
        boundBottom = bottom - top;
        fitBase();
    }

    private void fitBase() {
        Bitmap bitmap = displayedBitmap.bitmap;
        // Before the first layout the view has no size to fit to; onLayout calls this again once
        // it has one.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 2000 by 1000 bitmap in a 1000 by 1000 view scales by
        // 0.5 and sits 250 px down.
        baseMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(getImageViewMatrix());
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies zoom and pan after the fit, so they act in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads only the x scale, which equals the overall zoom as long as scaling stays uniform,
        // as it does in zoomTo.
        return values[Matrix.MSCALE_X];
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // Scales by the ratio from the current zoom to the target: going from 2 to 3 multiplies by
        // 1.5 about the given point.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    /** Zooms to scale step by step over durationMs. */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float oldScale = getScale();
        final long start = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                // Elapsed time is capped at durationMs, so the last step lands exactly on scale
                // and stops rescheduling.
                float t = Math.min(durationMs, SystemClock.uptimeMillis() - start);
                zoomTo(oldScale + (scale - oldScale) * t / durationMs, centerX, centerY);
                if (t < durationMs) {
                    postOnAnimation(this);
                }
            }
        });
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    public void panBy(float dx, float dy) {
        postTranslate(dx, dy);
    }

    /** Centres the image on an axis where it is smaller than the view, else closes any gap at an edge. */
    public void center(boolean horizontal, boolean vertical) {
        Bitmap bitmap = displayedBitmap.bitmap;
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = horizontal ? shift(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? shift(rect.top, rect.bottom, getHeight()) : 0;
        if (dx != 0 || dy != 0) {
            postTranslate(dx, dy);
        }
    }

    private static float shift(float start, float end, int size) {
        if (end - start < size) {
            // An image smaller than the view gets centred: 600 wide at left 100 in a 1000-wide
            // view moves by 200 − 100 = 100.
            return (size - (end - start)) / 2 - start;
        }
        // A larger image with a gap at its start edge moves back to 0; otherwise a gap at the end
        // edge is closed.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
