package com.solmelix.uitl;

import android.content.Context;

public class XUtil {
    public static int dip2px(Context context, float dp) {
        return AppUtil.dp2px(context, dp);
    }
}
