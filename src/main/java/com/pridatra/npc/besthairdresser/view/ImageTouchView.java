/*
 * Draws the bitmap inset by one control radius on each side, so the corner circles fit inside the
 * view's own bounds, and sizes the view from the bitmap times scale. Touches count only when the
 * view is editable and has a bitmap. A down on the delete corner calls the listener, a down on the
 * control corner starts a resize, and any other down starts a move. Later moves either change
 * scale and request a new layout, or shift the view with setX and setY. The delete corner is
 * always diagonal to the control corner, found as (controlLocation + 2) % 4.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker: its bitmap in a frame, a delete control on one corner and a scale control on the
 * opposite one (corner 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left). The view is as big
 * as the sticker; a drag moves it, a drag on the scale control resizes it.
 */
public class ImageTouchView extends View {

    private Bitmap bitmap;
    /**
     * Multiplies the bitmap's pixel size; resizing never lets it drop below 0.2.
     */
    private float scale = 1f;
    private int controlLocation = 2;
    private int frameColor = Color.WHITE;
    private boolean editable = true;
    private int deleteflag;
    private DeleteViewOnclick deleteListener;
    /**
     * 12dp in pixels; it serves both as the circle radius of each control and as the inset of the
     * frame.
     */
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaling;
    private float lastX, lastY;

    public ImageTouchView(Context context) {
        super(context);
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitamp(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    public void setControlLocation(int location) {
        controlLocation = location;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    /** Flag 1 marks a sticker that cannot be deleted: it shows no delete control. */
    public void setDeleteflag(int flag) {
        deleteflag = flag;
        invalidate();
    }

    public void setDeleteViewOnclick(DeleteViewOnclick listener) {
        deleteListener = listener;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = bitmap == null ? 0 : Math.round(bitmap.getWidth() * scale);
        int h = bitmap == null ? 0 : Math.round(bitmap.getHeight() * scale);
        // Example: a 100x50 bitmap at scale 1.5 with a 24-pixel radius measures 150+48 by 75+48,
        // that is 198 by 123.
        setMeasuredDimension(w + Math.round(2 * radius), h + Math.round(2 * radius));
    }

    private float cornerX(int corner) {
        // Corners 1 and 2 lie on the right edge, 0 and 3 on the left; likewise 2 and 3 are at the
        // bottom.
        return corner == 1 || corner == 2 ? getWidth() - radius : radius;
    }

    private float cornerY(int corner) {
        return corner >= 2 ? getHeight() - radius : radius;
    }

    private boolean showsDelete() {
        return deleteListener != null && deleteflag != 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        RectF box = new RectF(radius, radius, getWidth() - radius, getHeight() - radius);
        canvas.drawBitmap(bitmap, null, box, null);
        if (!editable) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 6);
        paint.setColor(frameColor);
        canvas.drawRect(box, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cornerX(controlLocation), cornerY(controlLocation), radius, paint);
        if (showsDelete()) {
            // Example: control corner 2 (bottom-right) puts delete at corner 0 (top-left), and
            // control corner 1 puts it at corner 3.
            int corner = (controlLocation + 2) % 4;
            paint.setColor(Color.RED);
            canvas.drawCircle(cornerX(corner), cornerY(corner), radius, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(radius / 4);
            float x = cornerX(corner), y = cornerY(corner), d = radius / 2;
            canvas.drawLine(x - d, y - d, x + d, y + d, paint);
            canvas.drawLine(x - d, y + d, x + d, y - d, paint);
        }
    }

    private boolean near(MotionEvent event, int corner) {
        // The hit area is twice the drawn radius, so a touch just outside the circle still counts.
        return Math.hypot(event.getX() - cornerX(corner), event.getY() - cornerY(corner)) <= 2 * radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable || bitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (showsDelete() && near(event, (controlLocation + 2) % 4)) {
                    deleteListener.deleteviewonclick(this);
                    // Returning false ends the gesture here, so no move or resize follows the
                    // delete.
                    return false;
                }
                scaling = near(event, controlLocation);
                // Raw screen coordinates are used because setX and setY move this view; view-local
                // coordinates would shift with it under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (scaling) {
                    // The signs make an outward drag of the control corner enlarge the sticker. At
                    // bottom-right, moving right or down grows it; at top-left, moving left or up
                    // does.
                    float sx = controlLocation == 1 || controlLocation == 2 ? 1 : -1;
                    float sy = controlLocation >= 2 ? 1 : -1;
                    // Example: a 100x50 bitmap with a bottom-right control, dragged 30 pixels
                    // right and 0 down, adds 30/150 = 0.2 to scale.
                    scale = Math.max(0.2f, scale + (sx * dx + sy * dy) / (bitmap.getWidth() + bitmap.getHeight()));
                    requestLayout();
                } else {
                    setX(getX() + dx);
                    setY(getY() + dy);
                }
                return true;
        }
        return true;
    }
}
