// Stand-in for the GDT ad SDK's entry point: there is nothing to start, since no ad ever loads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
