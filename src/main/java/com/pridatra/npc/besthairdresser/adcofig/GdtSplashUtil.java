/*
 * Shows a splash ad in a given container and tells an ObjectCallBack when the splash ends. The
 * object acts as the SDK listener. Dismissal and no-ad both call callBack(0), so the caller goes
 * on the same way in either case, while all other events are only logged.
 */
package com.pridatra.npc.besthairdresser.adcofig;

import android.app.Activity;
import android.view.ViewGroup;

import com.pridatra.npc.besthairdresser.trp.ObjectCallBack;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tdpanda.npclib.www.util.LogUtil;

public class GdtSplashUtil implements SplashADListener {
    ObjectCallBack mObjectCallBack;

    /**
     * fetchDelay is passed unchanged to SplashAD; callback must be non-null, because the dismiss
     * and no-ad handlers call it without checking.
     */
    public void fetchSplashAD(Activity activity, ViewGroup container, String posId, int fetchDelay, ObjectCallBack callback) {
        SplashAD splashAD = new SplashAD(activity, posId, this, fetchDelay);
        splashAD.showAd(container);
        mObjectCallBack = callback;
    }

    @Override
    public void onADDismissed() {
        LogUtil.LogError("jzj", "=onADDismissed====");
        mObjectCallBack.callBack(0);

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.LogError("jzj", "=onNoAD====");
        mObjectCallBack.callBack(0);
    }

    @Override
    public void onADPresent() {
        LogUtil.LogError("jzj", "=onADPresent====");
    }

    @Override
    public void onADClicked() {
        LogUtil.LogError("jzj", "=onADClicked====");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        LogUtil.LogError("jzj", "=onADTick====" + millisUntilFinished);
    }

    @Override
    public void onADExposure() {
        LogUtil.LogError("jzj", "=onADExposure====");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        LogUtil.LogError("jzj", "=onADLoaded====" + expireTimestamp);
    }
}
