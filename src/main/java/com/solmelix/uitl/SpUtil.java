package com.solmelix.uitl;

import android.content.Context;

/** Reads the shared "config" preferences. */
public class SpUtil {
    private final ConfigManager config;

    private SpUtil(Context context) {
        config = ConfigManager.getInstance(context);
    }

    public static SpUtil getInstance(Context context) {
        return new SpUtil(context);
    }

    public boolean getBoolean(String key) {
        return config.getBoolean(key);
    }

    public String getString(String key) {
        return config.getString(key);
    }
}
