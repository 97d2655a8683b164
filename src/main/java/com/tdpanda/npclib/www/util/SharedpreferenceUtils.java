package com.tdpanda.npclib.www.util;

import android.content.Context;

import com.solmelix.uitl.ConfigManager;

/** Preferences in the "config" file that every preference wrapper of the app shares. */
public class SharedpreferenceUtils {
    private final ConfigManager config;

    private SharedpreferenceUtils(Context context) {
        config = ConfigManager.getInstance(context);
    }

    public static SharedpreferenceUtils getInitstance(Context context) {
        return new SharedpreferenceUtils(context);
    }

    public String getString(String key) {
        return config.getString(key);
    }

    public int getInt(String key) {
        return config.getInt(key);
    }

    public void setInt(String key, int value) {
        config.putInt(key, value);
    }
}
