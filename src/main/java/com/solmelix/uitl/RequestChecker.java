package com.solmelix.uitl;

import android.content.Context;

/** Whether a request can go out now: the network must be up. */
public class RequestChecker {
    private static final RequestChecker INSTANCE = new RequestChecker();

    public static RequestChecker getInstance() {
        return INSTANCE;
    }

    public boolean canLoad(Context context) {
        return NetworkUtil.getInstance().isNetworkAvailable(context);
    }

    public boolean canSubmit(Context context) {
        return canLoad(context);
    }
}
