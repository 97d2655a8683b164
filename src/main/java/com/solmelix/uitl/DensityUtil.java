package com.solmelix.uitl;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return AppUtil.dp2px(context, dp);
    }
}
