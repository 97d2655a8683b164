package com.solmelix.uitl;

import android.content.Context;

/** Local marks (likes, dislikes) kept in the shared "config" preferences. */
public class MarkUtil {
    public static boolean isMarked(Context context, String prefix, String id) {
        return ConfigManager.getInstance(context).getBoolean(prefix + id);
    }

    public static void mark(Context context, String prefix, String id) {
        ConfigManager.getInstance(context).setBoolean(prefix + id, true);
    }
}
