package com.solmelix.uitl;

import android.content.Context;

/** Text cache keyed by URL (kept by ImageSaver). */
public class CacheUtil {
    public static void save(Context context, String data, String key) {
        ImageSaver.saveCache(context, data, key);
    }

    public static boolean exists(Context context, String key) {
        return ImageSaver.hasCache(context, key);
    }

    public static String read(Context context, String key) {
        return ImageSaver.readCache(context, key);
    }
}
