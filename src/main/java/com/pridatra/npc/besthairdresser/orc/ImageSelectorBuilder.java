package com.pridatra.npc.besthairdresser.orc;

import android.app.Activity;
import android.content.Intent;

/** Starts the image picker; its result extra "select_result" is the list of picked Images. */
public class ImageSelectorBuilder {

    private final Intent intent = new Intent();

    public static ImageSelectorBuilder create() {
        return new ImageSelectorBuilder();
    }

    /** The picker never crops: its callers crop the picked image themselves. */
    public ImageSelectorBuilder setCrop(boolean crop) {
        return this;
    }

    public ImageSelectorBuilder showCamera(boolean show) {
        intent.putExtra("show_camera", show);
        return this;
    }

    public ImageSelectorBuilder count(int count) {
        intent.putExtra("count", count);
        return this;
    }

    public ImageSelectorBuilder single() {
        intent.putExtra("multi", false);
        return this;
    }

    public ImageSelectorBuilder multi() {
        intent.putExtra("multi", true);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        intent.setClass(activity, ImageSelectorActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
