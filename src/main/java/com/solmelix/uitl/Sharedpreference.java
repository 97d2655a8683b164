package com.solmelix.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the shared "config" preferences. */
public class Sharedpreference {
    private final SharedPreferences sp;

    private Sharedpreference(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static Sharedpreference getinitstance(Context context) {
        return new Sharedpreference(context);
    }

    public boolean getBooleanf(String key) {
        return sp.getBoolean(key, false);
    }

    /** Any stored type as text. */
    public String getstring(String key) {
        Object value = sp.getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public void setstring(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
