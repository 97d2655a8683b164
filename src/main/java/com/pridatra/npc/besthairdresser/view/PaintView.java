/*
 * Keeps finished strokes on an offscreen bitmap of the size passed to the constructor, and the
 * stroke in progress in a Path. onDraw paints the bitmap and then the live path on top. When the
 * finger lifts, the path is drawn into the bitmap and reset, so each stroke is stored once; clear
 * erases only the bitmap.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/** A sheet of the given size to write on with a finger. */
public class PaintView extends View {
    private final Bitmap sheet;
    private final Canvas sheetCanvas;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintView(Context context, int width, int height) {
        super(context);
        setFocusable(true);
        sheet = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        sheetCanvas = new Canvas(sheet);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 12 pixels, not scaled by screen density.
        paint.setStrokeWidth(12);
        paint.setColor(Color.BLACK);
    }

    public void clear() {
        sheet.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(sheet, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN starts a new subpath; every other action, including MOVE and UP, extends it to the
        // touch point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
            if (event.getAction() == MotionEvent.ACTION_UP) {
                sheetCanvas.drawPath(path, paint);
                path.reset();
            }
        }
        invalidate();
        return true;
    }
}
