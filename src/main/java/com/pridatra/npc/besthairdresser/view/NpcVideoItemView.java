/*
 * A 200dp-high frame holding a VideoView with a cover controller on top. setController must run
 * before setVideoInfo, because setVideoInfo loads the first resource's picture into that
 * controller's cover. A tap on the cover calls Player.start, which registers this view with
 * VideoPlayerManager so any other playing item is stopped. It then hides the cover and plays the
 * stored path; Player.stop stops playback and shows the cover again.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.model.ResourcePath;
import com.pridatra.npc.besthairdresser.model.VideoInfo;
import com.pridatra.npc.besthairdresser.view.videoUitl.TxVideoPlayerController;
import com.pridatra.npc.besthairdresser.view.videoUitl.VideoPlayerManager;

/** A post's inline video: the controller's cover until played, then the video (resPath of the first resource). */
public class NpcVideoItemView extends FrameLayout {
    public String videoId;
    public final Player player = new Player();
    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private String videoPath;

    public NpcVideoItemView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * getResources().getDisplayMetrics().density)));
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setController(TxVideoPlayerController controller) {
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.start();
            }
        });
        // The controller's looping flag is applied every time a video finishes preparing.
        videoView.setOnPreparedListener(mp -> mp.setLooping(controller.looping));
    }

    public void setVideoInfo(VideoInfo info) {
        videoId = info.videoid;
        // Requires at least one resource: the first one supplies both the video path and the cover
        // picture.
        ResourcePath res = info.resInfos.arrlist.get(0);
        videoPath = res.resPath;
        Glide.with(getContext()).load(res.imgPath).into(controller.cover);
    }

    public class Player {
        private boolean playing;

        public boolean isIdle() {
            return !playing;
        }

        public void start() {
            // Registering first lets the manager stop the previously playing view before this one
            // is marked playing.
            VideoPlayerManager.getInstance().setCurrent(NpcVideoItemView.this);
            playing = true;
            controller.setVisibility(GONE);
            videoView.setVideoPath(videoPath);
            videoView.start();
        }

        public void stop() {
            playing = false;
            videoView.stopPlayback();
            controller.setVisibility(VISIBLE);
        }
    }
}
