package com.pridatra.npc.besthairdresser.view.videoUitl;

import com.pridatra.npc.besthairdresser.view.NpcVideoItemView;

/** Keeps the one inline video that plays now, so lists and screens can stop it. */
public class VideoPlayerManager {
    private static final VideoPlayerManager instance = new VideoPlayerManager();
    private NpcVideoItemView current;

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    public void setCurrent(NpcVideoItemView view) {
        if (current != view) {
            stop();
        }
        current = view;
    }

    public String getCurrentVideoId() {
        return current == null ? null : current.videoId;
    }

    public void stop() {
        if (current != null) {
            current.player.stop();
        }
        current = null;
    }

    public void releasePlayer() {
        stop();
    }

    /** No player goes full screen, so back is never taken by it. */
    public boolean onBackPressed() {
        return false;
    }
}
