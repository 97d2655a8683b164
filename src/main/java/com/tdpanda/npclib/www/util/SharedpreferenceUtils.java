package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences in the "config" file that every preference wrapper of the app shares. */
public class SharedpreferenceUtils {
    private final SharedPreferences prefs;

    private SharedpreferenceUtils(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SharedpreferenceUtils getInitstance(Context context) {
        return new SharedpreferenceUtils(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
