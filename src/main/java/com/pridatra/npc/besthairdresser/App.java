package com.pridatra.npc.besthairdresser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ui.LoginActivity;
import com.qq.e.comm.managers.GDTAdSdk;
import com.solmelix.uitl.ConfigManager;

/**
 * The application: initialises Fresco (the avatars are SimpleDraweeViews) and the ad SDK, and
 * holds the runtime permissions the screens ask for.
 */
public class App extends Application {

    public static final String[] runtimePermissions = {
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

    /** Starts the ad SDK once the privacy terms are accepted. */
    public static void initAdSdk(Activity activity) {
        ((App) activity.getApplication()).initSdk();
    }

    public void initSdk() {
        GDTAdSdk.init(this, AdManager.appIdBanner);
    }

    /** Starts the ad SDK only when the privacy terms ("kkja") have been accepted. */
    public void initAdIfEnabled() {
        if (ConfigManager.getInstance(this).getInt("kkja") != 0) {
            initSdk();
        }
    }

    /** Not logged in: the login screen opens. */
    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
