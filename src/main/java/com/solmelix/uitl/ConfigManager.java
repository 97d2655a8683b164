/*
 * Wraps the private "config" SharedPreferences file with typed getters and setters; getInstance
 * builds a new wrapper on each call, and every wrapper reads and writes that same file.
 */
package com.solmelix.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences in the shared "config" file. */
public class ConfigManager {
    private final SharedPreferences sp;

    private ConfigManager(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    public String getString(String key) {
        // Missing keys read as the defaults here and below: an empty string, false, 0 and 0L,
        // never null.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply makes the value visible to later reads at once but writes it to disk in the
        // background.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
