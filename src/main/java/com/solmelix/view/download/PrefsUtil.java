package com.solmelix.view.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility methods to get and set SharedPreferences.
 *
 */
public class PrefsUtil {
    /**
     * All methods share this one preferences file. It is not final, so reassigning it redirects
     * every later read and write.
     */
    public static String PREFS_NAME = "ExampleAndroidCommon";


    /**
    * Get the long value in the SharedPreferences.
    *
    * @param ctx A Context of the application package implementing preferences
    * @param key The name of the preference to retrieve.
    * @return the long value in the SharedPreferences, or -1 if it does not exist.
    *
    * @see android.content.SharedPreferences#getLong(String, long)
    */
    public static long getLong(Context ctx,String key) {
        // A stored -1 cannot be told apart from a missing key.
        return getLongOr(ctx, key, -1L);
    }

    /**
     * Get the long value in the SharedPreferences.
     *
     * @param key The name of the preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return the preference long value if it exists, or defValue.  Throws
     * ClassCastException if there is a preference with this name that is not
     * a long.
     *
     * @see android.content.SharedPreferences#getLong(String, long)
     */
    public static long getLongOr(Context ctx, String key, long defValue) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        return settings.getLong(key, defValue);
    }

    /**
     * Set the long value in the SharedPreferences.
     * 
     * @param ctx A Context of the application package implementing preferences
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     * @return Returns true if the new values were successfully written
     * to persistent storage.
     *
     * @see android.content.SharedPreferences.Editor#putLong(String, long)
     */
    public static boolean putLong(Context ctx, String key, long value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        // commit writes synchronously on the calling thread and reports whether the write reached
        // storage.
        return editor.commit();
    }
}
