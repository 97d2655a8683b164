package com.solmelix.uitl;

import android.content.Context;

/** Network availability (see NetworkUtil). */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkUtil.getInstance().isNetworkAvailable(context);
    }
}
