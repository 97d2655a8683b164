/*
 * Parses JSON text into an instance of the given class with one shared Gson.
 */
package com.solmelix.uitl;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
