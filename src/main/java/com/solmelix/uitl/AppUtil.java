/*
 * Small static helpers: dp-to-pixel conversion, today's date, the build's version name, launching
 * another installed app and opening a mail composer.
 */
package com.solmelix.uitl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridatra.npc.besthairdresser.BuildConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // and 27.5 plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** Throws ActivityNotFoundException when the package is not installed. */
    public static void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException(packageName);
        }
        context.startActivity(intent);
    }

    public static void sendMail(Activity activity, String address) {
        // With no app able to handle a mailto SENDTO, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
