/*
 * Carries a loaded bitmap and its listener's type onto the canvas view's queue, where run hands
 * both to setImageForType.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.graphics.Bitmap;

class PostImageRunnable implements Runnable {
    final BitmapLoadListener listener;
    final Bitmap bitmap;
    PostImageRunnable(BitmapLoadListener listener,Bitmap bitmap){
        this.listener = listener;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        listener.activity.setImageForType(listener.type,bitmap);
    }
}
