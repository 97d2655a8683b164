package com.solmelix.uitl;

import android.app.Activity;
import android.content.Context;

/** Remembers which ad placements were clicked. */
public class AdViewControl {
    private static String key(String appId, String posId) {
        return "adview_click_" + appId + "_" + posId;
    }

    public static boolean getIsAdviewOnclick(Activity activity, String appId, String posId) {
        return activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key(appId, posId), false);
    }

    public static void setAdviewOnclick(Activity activity, String appId, String posId) {
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(key(appId, posId), true).apply();
    }
}
