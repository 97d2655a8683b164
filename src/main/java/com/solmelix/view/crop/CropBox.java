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
 * bits of the edges near the point (2 left, 4 right, 8 top, 16 bottom).
 */
public class CropBox {
    public enum Mode { None, Move, Grow }

    private static final float EDGE = 20f;
    public final Matrix matrix;
    public final RectF cropRect;
    public Rect drawRect = new Rect();
    public boolean focused;
    private final View view;
    private final Paint paint = new Paint();
    private boolean hidden;
    private Mode mode = Mode.None;

    public CropBox(View view, Matrix matrix, RectF cropRect) {
        this.view = view;
        this.matrix = new Matrix(matrix);
        this.cropRect = cropRect;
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

    /** Moves (hit 32) or resizes by the edges in hit; dx and dy are on-screen distances. */
    public void handleMotion(int hit, float dx, float dy) {
        if (hit == 1) {
            return;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] d = {dx, dy};
        inverse.mapVectors(d);
        if (hit == 32) {
            cropRect.offset(d[0], d[1]);
        } else {
            if ((hit & 2) != 0) cropRect.left += d[0];
            if ((hit & 4) != 0) cropRect.right += d[0];
            if ((hit & 8) != 0) cropRect.top += d[1];
            if ((hit & 16) != 0) cropRect.bottom += d[1];
            cropRect.sort();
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
