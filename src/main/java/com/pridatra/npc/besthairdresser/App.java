package com.pridatra.npc.besthairdresser;

import android.Manifest;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: initialises Fresco (the avatars are SimpleDraweeViews) and the ad SDKs, and
 * holds the runtime permissions the screens ask for.
 */
public class App extends Application {

    public static final String[] networkPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
