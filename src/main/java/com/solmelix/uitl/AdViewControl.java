/*
 * Records ad clicks as boolean preferences, one key for each pair of app id and placement id; a
 * placement reads false until setAdviewOnclick stores true.
 */
package com.solmelix.uitl;

import android.app.Activity;

/** Remembers which ad placements were clicked. */
public class AdViewControl {
    private static String key(String appId, String posId) {
        return "adview_click_" + appId + "_" + posId;
    }

    public static boolean getIsAdviewOnclick(Activity activity, String appId, String posId) {
        return ConfigManager.getInstance(activity).getBoolean(key(appId, posId));
    }

    public static void setAdviewOnclick(Activity activity, String appId, String posId) {
        ConfigManager.getInstance(activity).setBoolean(key(appId, posId), true);
    }
}
