/*
 * Loads one feed ad through the ad SDK and puts it into a caller's LinearLayout, falling back to
 * CustomAdview when the load fails. showNativeAdview checks two stored preferences. loadExpressAd
 * then clears the container, builds the request and starts the load with the listeners that
 * initListeners creates. The load callback keeps the first ad in mTTFeedAd and asks it to render,
 * and the render callback moves that ad's view into the container. The listener fields and
 * mTTFeedAd are shared between these callbacks and are replaced on each load.
 */
package com.pridatra.npc.besthairdresser.adcofig;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.solmelix.uitl.Sharedpreference;
import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.util.CustomAdview;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

import java.util.List;

public class FeedAdViewUtil {
    LinearLayout containerAdview;
    Activity mActivity;

    public void showNativeAdview(LinearLayout containerAdview, Activity activity, String AdrID) {
        this.containerAdview = containerAdview;
        this.mActivity = activity;
        int tthfx = SharedpreferenceUtils.getInitstance(activity).getInt("tthfx");
        LogUtil.LogError("jzj", "===showNativeAdview===" + Sharedpreference.getinitstance(activity).getBooleanf("adview"));
        // Loading happens only when the boolean "adview" is true and the int "tthfx" equals 1;
        // otherwise nothing is added and the container keeps its current children.
        if (Sharedpreference.getinitstance(activity).getBooleanf("adview") && tthfx == 1) {
            App mApplication = (App) activity.getApplication();
            App.initAdSdk();
            loadExpressAd(activity, AdrID, containerAdview);
        }
    }

    /**
     * 头条广告
     */
    private void loadExpressAd(Activity mActivity, String codeID, LinearLayout container) {
        LogUtil.LogError("jzj", "===loadExpressAd===");
        // Old children are cleared first, so the container stays empty while the request is
        // pending.
        container.removeAllViews();

        // The request asks for a single ad, sized to the full screen width by 320 dp converted to
        // pixels.
        int viewheight = 320;
        LogUtil.LogError("jzj", viewheight + "==view=height===");
        AdSlot adSlot = new AdSlot.Builder()
                //头条广告id
                .setCodeId(codeID)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mActivity), UIUtils.dp2px(mActivity, viewheight))
                .setAdCount(1)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        // initListeners must run before loadFeedAd, because mFeedAdListener is read at that call
        // and would otherwise be null or a listener still bound to an earlier container.
        initListeners(mActivity, container);
        mTTAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }

    private TTAdNative.FeedAdListener mFeedAdListener;
    private MediationExpressRenderListener mExpressAdInteractionListener;
    private TTNativeAd.AdInteractionListener mAdInteractionListener;

    private TTFeedAd mTTFeedAd;

    private void initListeners(Activity activity, ViewGroup mFeedContainer) {
        /*
         * 加载信息流数据
         */
        mFeedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("jzj", "feed load fail, errCode: " + code + ", errMsg: " + message);
                CustomAdview custom = new CustomAdview();
                // When loading fails, a different ad view is added to the same container through
                // CustomAdview.
                custom.AddAdview(mFeedContainer, activity, "2060530418200230");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    Log.d("jzj", "feed load success");
                    // Only the first ad is used, even when the list holds more.
                    mTTFeedAd = ads.get(0);
                    MediationNativeManager manager = mTTFeedAd.getMediationManager();
                    // Rendering starts only for express ads; a non-express ad is stored in
                    // mTTFeedAd but never shown by this code.
                    if (manager != null && manager.isExpress()) {
                        // mExpressAdInteractionListener is read when this callback runs, after
                        // initListeners has already assigned it.
                        mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
                        mTTFeedAd.render();
                    }
                } else {
                    Log.d("jzj", "feed load success, but list is null");
                }
            }
        };
        /*
         *模版渲染监听器
         */
        mExpressAdInteractionListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("jzj", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("jzj", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("jzj", "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d("jzj", "feed express render success");

                if (mTTFeedAd != null) {
                    View adView = mTTFeedAd.getAdView();
                    // The ad view is detached from any earlier parent first, since Android refuses
                    // to add a view that already has a parent.
                    UIUtils.removeFromParent(adView);
                    mFeedContainer.removeAllViews();
                    mFeedContainer.addView(adView);
                }
            }
        };

        /*
         * 信息流交互监听器
         */
        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("jzj", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("jzj", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("jzj", "feed show");
            }
        };
    }
}
