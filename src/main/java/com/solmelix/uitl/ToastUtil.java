package com.solmelix.uitl;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast; the duration is passed to Toast as given. */
public class ToastUtil {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

}
