/*
 * Decides when to load and show interstitial and rewarded-video ads, gated by the "adview" boolean
 * and the "kkja" int read from ConfigManager. showInterstitialAd picks one app id and placement
 * pair and passes it to loadInterstitialIfEnabled. That method calls initAdIfEnabled on the App
 * before loadInterstitial builds the ad, whose listener shows it as soon as it is received.
 * loadRewardVideo passes the same gates, and its listener sets rewardReady and calls
 * showRewardVideo, so a rewarded video plays right after loading. The single shared instance keeps
 * only the latest interstitialAd and rewardVideoAd, and each load replaces them.
 */
package com.pridatra.npc.besthairdresser.ads;

import android.app.Activity;

import com.solmelix.uitl.AdViewControl;
import com.solmelix.uitl.ConfigManager;
import com.pridatra.npc.besthairdresser.App;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tdpanda.npclib.www.util.LogUtil;

import java.util.Map;

public class AdManager {

    /**
     * Created lazily by getInstance; the null check and the assignment are not synchronized.
     */
    private static AdManager instance;

    /**
     * Holds the most recent interstitial. Every listener's onADReceive reads this field rather
     * than its own ad, so after a newer loadInterstitial call an earlier listener shows the newer
     * object.
     */
    UnifiedInterstitialAD interstitialAd;
    // 广告位Id以及AppId
    public static String appIdInterstitialB = "YOUR_GDT_APP_ID";
    /**
     * Each app id and placement pair feeds AdViewControl lookups, and the placement also goes to
     * the ad constructor; showInterstitialAd reads the banner, B, C and D pairs.
     */
    public static String placementInterstitialB = "YOUR_POS_ID_2";
    public static String appIdInterstitialC = "YOUR_GDT_APP_ID";
    public static String placementInterstitialC = "YOUR_POS_ID_3";
    public static String appIdInterstitialD = "YOUR_GDT_APP_ID";
    public static String placementInterstitialD = "YOUR_POS_ID_3";
    public static String placementInterstitialE = "YOUR_POS_ID_4";
    public static String placementInterstitialF = "YOUR_POS_ID_5";
    public static String placementInterstitialG = "YOUR_POS_ID_6";
    public static String placementInterstitialH = "YOUR_POS_ID_7";
    public static String appIdBanner = "YOUR_GDT_APP_ID";
    public static String placementBanner = "YOUR_POS_ID_1";

    /**
     * Returns the one shared manager, creating it on the first call.
     */
    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Builds an interstitial for placementId, stores it in interstitialAd and returns it without
     * loading, so the caller must call loadAD. appId is not passed to the constructor and is used
     * here only for click recording.
     */
    private UnifiedInterstitialAD loadInterstitial(final Activity activity, final String appId, final String placementId) {
        interstitialAd = new UnifiedInterstitialAD(activity, placementId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The ad arrives asynchronously, so the finishing check skips showing over an
                // activity that is closing. Any exception from show is caught and printed, so the
                // callback does not crash.
                try {
                    if (!activity.isFinishing()) {
                        interstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                // Clicks are recorded through AdViewControl by app id and placement.
                AdViewControl.setAdviewOnclick(activity, appId, placementId);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        return interstitialAd;
    }

    /**
     * Loads only when "kkja" equals exactly 1, and calls initAdIfEnabled before the ad object is
     * created.
     */
    private void loadInterstitialIfEnabled(Activity activity, String appId, String adId) {
        if (ConfigManager.getInstance(activity).getInt("kkja") == 1) {
            ((App) activity.getApplication()).initAdIfEnabled();
            loadInterstitial(activity, appId, adId).loadAD();
        }
    }

    /**
     * Returns at once unless "adview" is true; past that point, the "kkja" check in
     * loadInterstitialIfEnabled still decides whether anything loads.
     */
    public void showInterstitialAd(Activity activity) {
        if (!ConfigManager.getInstance(activity).getBoolean("adview")) {
            return;
        }
        // Loads at most one placement: the first, in the order banner, B, C, D, for which
        // AdViewControl.getIsAdviewOnclick is false. If all four report clicked, nothing loads.
        if (!AdViewControl.getIsAdviewOnclick(activity, appIdBanner, placementBanner)) {
            loadInterstitialIfEnabled(activity, appIdBanner, placementBanner);
        } else if (!AdViewControl.getIsAdviewOnclick(activity, appIdInterstitialB, placementInterstitialB)) {
            loadInterstitialIfEnabled(activity, appIdInterstitialB, placementInterstitialB);
        } else if (!AdViewControl.getIsAdviewOnclick(activity, appIdInterstitialC, placementInterstitialC)) {
            loadInterstitialIfEnabled(activity, appIdInterstitialC, placementInterstitialC);
        } else if (!AdViewControl.getIsAdviewOnclick(activity, appIdInterstitialD, placementInterstitialD)) {
            loadInterstitialIfEnabled(activity, appIdInterstitialD, placementInterstitialD);
        }
    }

    /**
     * The latest rewarded-video ad; each loadRewardVideo call replaces it.
     */
    RewardVideoAD rewardVideoAd;
    /**
     * Set to true in onADLoad and never reset in this class, so after the first successful load it
     * stays true for later ads.
     */
    boolean rewardReady = false;

    /**
     * Shows only when a load has succeeded and an ad object exists; otherwise it logs under the
     * tag "jzj" and does nothing.
     */
    private void showRewardVideo() {
        if (rewardReady && rewardVideoAd != null) rewardVideoAd.showAD();
        else LogUtil.LogInfo("jzj", "成功加载广告后再进行广告展示！");
    }

    /**
     * Needs "adview" true and "kkja" not 0, and any nonzero value passes. For example, "kkja" = 2
     * loads a rewarded video, but no interstitial, because that path needs exactly 1.
     */
    public void loadRewardVideo(final Activity activity) {
        if (!ConfigManager.getInstance(activity).getBoolean("adview")) {
            return;
        }
        if (ConfigManager.getInstance(activity).getInt("kkja") == 0)
            return;

        ((App) activity.getApplication()).initAdIfEnabled();
        // 使用rewardVideoAD对象加载广告
        rewardVideoAd = new RewardVideoAD(activity, "YOUR_REWARD_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // 广告数据加载成功
                rewardReady = true;
                // 展示广告
                showRewardVideo();
            }

            @Override
            public void onVideoCached() {
                // 视频素材缓存成功
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // 激励视频奖励发放回调
            }

            @Override
            public void onADClick() {
                // 广告被点击

            }

            @Override
            public void onVideoComplete() {
                // 视频素材播放完毕，激励视频播放完成回调

            }

            @Override
            public void onADClose() {
                // 广告被关闭
            }

            @Override
            public void onError(AdError adError) {
                // 当广告播放出错时，回调此方法
            }
        }, true);
        // 加载广告
        rewardVideoAd.loadAD();
    }
}
