package com.solmelix.uitl;

import android.content.res.Resources;

public class Utils {
    /** dp to px at the system display density. */
    public static int dp2Px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
