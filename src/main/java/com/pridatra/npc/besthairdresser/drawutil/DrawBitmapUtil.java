package com.pridatra.npc.besthairdresser.drawutil;

import android.graphics.Bitmap;

public class DrawBitmapUtil {
    /** Puts the picture under the view's strokes and tells the view's listener. */
    public static void drawBitmap(SelfDrawView view, Bitmap bitmap) {
        view.picture = bitmap;
        view.invalidate();
        if (view.listener != null) {
            view.listener.onFinishDraw();
        }
    }
}
