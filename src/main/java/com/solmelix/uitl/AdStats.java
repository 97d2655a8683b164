package com.solmelix.uitl;

import android.app.Activity;

/** Ad-click bookkeeping, kept by AdViewControl. */
public class AdStats {
    public static boolean isAvailable(Activity activity, String appId, String posId) {
        return AdViewControl.getIsAdviewOnclick(activity, appId, posId);
    }

    public static void recordClick(Activity activity, String appId, String posId) {
        AdViewControl.setAdviewOnclick(activity, appId, posId);
    }
}
