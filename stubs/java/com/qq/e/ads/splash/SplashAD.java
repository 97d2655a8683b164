// Stand-in for the GDT splash ad: no ad ever loads; showing reports "no ad" later on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener);
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad")));
    }

    public void showAd(ViewGroup container) {
        fetchAndShowIn(container);
    }
}
