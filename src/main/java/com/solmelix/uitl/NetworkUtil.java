/*
 * Answers whether the device has a connected active network through one shared instance; check
 * asks the same question with an activity.
 */
package com.solmelix.uitl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network availability. */
public class NetworkUtil {
    private static final NetworkUtil INSTANCE = new NetworkUtil();

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean check(Activity activity) {
        return isNetworkAvailable(activity);
    }
}
