/*
 * Receives the result of a Glide bitmap load started by MadeEmojeActivity.onImageSelected and
 * carries that pick's overlay type with it. On success it posts a PostImageRunnable to the
 * activity's canvas view, so setImageForType runs on the main thread whatever thread Glide calls
 * back on; a failed load adds nothing.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BitmapLoadListener implements RequestListener<Bitmap> {
    final int type;
    final MadeEmojeActivity activity;
    BitmapLoadListener(MadeEmojeActivity activity,int type){
        this.activity = activity;
        this.type = type;
    }
    @Override
    public boolean onResourceReady(Bitmap resource,
                                   Object model,
                                   Target<Bitmap> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        Runnable run = new PostImageRunnable(this,resource);
        activity.canvasLayout.post(run);
        // Returning false leaves Glide's own handling of the result in place.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
                                Object model,
                                Target<Bitmap> target,
                                boolean isFirstResource) {
        return false;
    }
}
