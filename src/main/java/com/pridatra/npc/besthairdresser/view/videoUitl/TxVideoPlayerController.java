/*
 * A cover that fills its parent with a center-cropped picture, with a large play glyph centered on
 * top. The looping flag is kept for the video view that holds this cover to read when playback
 * prepares.
 */
package com.pridatra.npc.besthairdresser.view.videoUitl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** The cover over an inline video: its picture and a play mark; a tap plays. */
public class TxVideoPlayerController extends FrameLayout {
    public final ImageView cover;
    public final boolean looping;

    public TxVideoPlayerController(Context context, boolean looping) {
        super(context);
        this.looping = looping;
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView play = new TextView(context);
        play.setText("\u25B6");
        play.setTextSize(40);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
