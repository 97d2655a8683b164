/*
 * Renders the given text onto a bitmap the size of the text plus padding, with the drawable
 * stretched behind it, and hands that bitmap to an inner ImageTouchView. The remaining setters
 * pass straight through to the inner sticker.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A text sticker: the text drawn on a background drawable, shown by an inner ImageTouchView, so
 * a delete removes this view (the inner one's parent) from its canvas.
 */
public class TxtTouchView extends FrameLayout {

    private final ImageTouchView sticker;

    public TxtTouchView(Context context) {
        super(context);
        // Filling the parent gives the inner sticker the whole area to be dragged across.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sticker = new ImageTouchView(context);
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageResource(int drawableRes, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The padding is half the text size. For example, 24dp at density 2 gives 48-pixel text
        // and 24-pixel padding, so the bitmap is the text width plus 48.
        int pad = Math.round(paint.getTextSize() / 2);
        int w = Math.round(paint.measureText(text)) + 2 * pad;
        int h = Math.round(metrics.descent - metrics.ascent) + 2 * pad;
        // Both sizes are kept at least 1 pixel, which createBitmap requires.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = ContextCompat.getDrawable(getContext(), drawableRes);
        background.setBounds(0, 0, w, h);
        background.draw(canvas);
        // Ascent is negative, so a baseline at pad minus ascent puts the tops of the glyphs
        // exactly pad pixels below the top edge.
        canvas.drawText(text, pad, pad - metrics.ascent, paint);
        sticker.setImageBitamp(bitmap);
    }

    public void setControlLocation(int location) {
        sticker.setControlLocation(location);
    }

    public void setFrameColor(int color) {
        sticker.setFrameColor(color);
    }

    public void setEditable(boolean editable) {
        sticker.setEditable(editable);
    }

    public void setDeleteViewOnclick(DeleteViewOnclick listener) {
        sticker.setDeleteViewOnclick(listener);
    }
}
