package com.solmelix.view.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A crop rectangle over an image. cropRect is in image coordinates, matrix maps it onto the view,
 * drawRect is the result on screen. getHit answers 1 for a miss, 32 for inside, else 1 plus the
 * bits of the edges near the point (2 left, 4 right, 8 top, 16 bottom). The box keeps the aspect
 * of the cropRect it is given and stays inside imageRect.
 */
public class CropBox {
    public enum Mode { None, Move, Grow }

    private static final float EDGE = 20f;
    public final Matrix matrix;
    public final RectF cropRect;
    private final RectF imageRect;
    private final float aspect;
    public Rect drawRect = new Rect();
    public boolean focused;
    private final View view;
    private final Paint paint = new Paint();
    private boolean hidden;
    private Mode mode = Mode.None;

    public CropBox(View view, Matrix matrix, RectF imageRect, RectF cropRect) {
        this.view = view;
        this.matrix = new Matrix(matrix);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        aspect = cropRect.width() / cropRect.height();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        invalidate();
    }

    public void setFocus(boolean focus) {
        focused = focus;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /** Recomputes drawRect from cropRect and matrix. */
    public void invalidate() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        drawRect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
        view.invalidate();
    }

    public int getHit(float x, float y) {
        Rect r = drawRect;
        boolean vertical = y >= r.top - EDGE && y < r.bottom + EDGE;
        boolean horizontal = x >= r.left - EDGE && x < r.right + EDGE;
        int hit = 1;
        if (vertical && Math.abs(r.left - x) < EDGE) hit |= 2;
        if (vertical && Math.abs(r.right - x) < EDGE) hit |= 4;
        if (horizontal && Math.abs(r.top - y) < EDGE) hit |= 8;
        if (horizontal && Math.abs(r.bottom - y) < EDGE) hit |= 16;
        if (hit == 1 && r.contains((int) x, (int) y)) hit = 32;
        return hit;
    }

    /**
     * Moves (hit 32) as far as the picture lets it, or resizes by the edges in hit, the opposite
     * edges staying put; dx and dy are on-screen distances.
     */
    public void handleMotion(int hit, float dx, float dy) {
        if (hit == 1) {
            return;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] d = {dx, dy};
        inverse.mapVectors(d);
        if (hit == 32) {
            cropRect.offset(Math.max(imageRect.left - cropRect.left, Math.min(d[0], imageRect.right - cropRect.right)),
                    Math.max(imageRect.top - cropRect.top, Math.min(d[1], imageRect.bottom - cropRect.bottom)));
        } else {
            // A side edge sets the width, else the top or bottom sets the height; the other follows the aspect.
            float w = (hit & 6) != 0 ? cropRect.width() + ((hit & 4) != 0 ? d[0] : -d[0])
                    : (cropRect.height() + ((hit & 16) != 0 ? d[1] : -d[1])) * aspect;
            boolean left = (hit & 6) == 2, top = (hit & 24) == 8;
            float x = left ? cropRect.right : cropRect.left, y = top ? cropRect.bottom : cropRect.top;
            w = Math.min(Math.abs(w), Math.min(left ? x - imageRect.left : imageRect.right - x,
                    (top ? y - imageRect.top : imageRect.bottom - y) * aspect));
            float h = w / aspect;
            cropRect.set(left ? x - w : x, top ? y - h : y, left ? x : x + w, top ? y : y + h);
        }
        invalidate();
    }

    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        paint.setColor(focused || mode != Mode.None ? Color.YELLOW : Color.WHITE);
        canvas.drawRect(drawRect, paint);
    }
}
