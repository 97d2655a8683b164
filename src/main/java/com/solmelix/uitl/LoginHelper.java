package com.solmelix.uitl;

import android.content.Context;
import android.text.TextUtils;

/** Logged in means an OpenId is stored. */
public class LoginHelper {
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(ConfigManager.getInstance(context).getString("OpenId"));
    }
}
