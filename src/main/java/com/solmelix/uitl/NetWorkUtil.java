package com.solmelix.uitl;

import android.content.Context;

/** Network availability (see NetworkUtil). */
public class NetWorkUtil {
    private static final NetWorkUtil INSTANCE = new NetWorkUtil();

    public static NetWorkUtil getinitstance() {
        return INSTANCE;
    }

    public boolean mNetType(Context context) {
        return NetworkUtil.getInstance().isNetworkAvailable(context);
    }

    public boolean isnetnow(Context context) {
        return mNetType(context);
    }
}
