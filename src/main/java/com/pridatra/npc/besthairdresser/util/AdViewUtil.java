/*
 * Shows ads from the com.qq.e SDK: interstitials through displayAdview and a reward video through
 * initRewareVideo. Both return early unless the ConfigManager boolean "adview" is true. The
 * interstitial path also needs the int "tthfx" to equal 1, while the reward path stops only when
 * "tthfx" is 0. displayAdview walks four app/position pairs in a fixed order and loads the first
 * one that AdViewControl.getIsAdviewOnclick reports false for. A click hands that pair to
 * AdViewControl.setAdviewOnclick. Each ad is shown from its SDK callback as soon as it arrives,
 * not by the caller.
 */
package com.pridatra.npc.besthairdresser.util;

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

public class AdViewUtil {
    /**
     * Shared instance, created by the first init() call and returned by every later call.
     */
    public static AdViewUtil adViewUtil;

    /**
     * The four APPID/CHAPINGID pairs below are tried in order 1 to 4 by displayAdview.
     */
    public static String QQ_GDTADVIEW_APPID_1 = "YOUR_GDT_APP_ID";//gdt
    public static String QQ_GDTADVIEW_CHAPINGID_1 = "YOUR_GDT_INTERSTITIAL_POS_ID_1";//gdt
    public static String QQ_GDTADVIEW_APPID_2 = "YOUR_GDT_APP_ID";//gdt
    public static String QQ_GDTADVIEW_CHAPINGID_2 = "YOUR_GDT_INTERSTITIAL_POS_ID_2";//gdt
    public static String QQ_GDTADVIEW_APPID_3 = "YOUR_GDT_APP_ID";//gdt
    public static String QQ_GDTADVIEW_CHAPINGID_3 = "YOUR_GDT_INTERSTITIAL_POS_ID_3";//gdt
    public static String QQ_GDTADVIEW_APPID_4 = "YOUR_GDT_APP_ID";//gdt
    public static String QQ_GDTADVIEW_CHAPINGID_4 = "YOUR_GDT_INTERSTITIAL_POS_ID_3";//gdt

    public static String BannerPosID="YOUR_GDT_BANNER_POS_ID";//gdt

    public static String QQ_GDTADVIEW_YS_1 = "YOUR_GDT_NATIVE_POS_ID_1";//gdt
    public static String QQ_GDTADVIEW_YS_2 = "YOUR_GDT_NATIVE_POS_ID_2";//gdt
    public static String QQ_GDTADVIEW_YS_3 = "YOUR_GDT_NATIVE_POS_ID_3";//gdt
    public static String QQ_GDTADVIEW_YS_4 = "YOUR_GDT_NATIVE_POS_ID_4";//gdt
    public static String QQ_GDTADVIEW_YS_5 = "YOUR_GDT_NATIVE_POS_ID_1";//gdt

    /**
     * Holds the interstitial from the latest getIAD call; each load replaces it, and onADReceive
     * shows whatever it holds when the callback fires.
     */
    UnifiedInterstitialAD iad;
    public static String google_admob_key_chap = "com.pridatra.npc.babydrawanim.key_cp_1";//admob

    public static AdViewUtil init(){
        if(adViewUtil==null){
            adViewUtil=new AdViewUtil();
        }
        return adViewUtil;
    }
    /**
     * Loads at most one interstitial per call. If getIsAdviewOnclick returns true for all four
     * pairs, nothing is loaded.
     */
    public void displayAdview(Activity activity){
        if(!ConfigManager.getInstance(activity).getBoolean("adview")){
            return;
        }
        if(!AdViewControl.getIsAdviewOnclick(activity, QQ_GDTADVIEW_APPID_1, QQ_GDTADVIEW_CHAPINGID_1)){
            showAsPopup(activity, QQ_GDTADVIEW_APPID_1, QQ_GDTADVIEW_CHAPINGID_1);
        }else if(!AdViewControl.getIsAdviewOnclick(activity, QQ_GDTADVIEW_APPID_2, QQ_GDTADVIEW_CHAPINGID_2)){
            showAsPopup(activity,QQ_GDTADVIEW_APPID_2,QQ_GDTADVIEW_CHAPINGID_2);
        }else if(!AdViewControl.getIsAdviewOnclick(activity, QQ_GDTADVIEW_APPID_3, QQ_GDTADVIEW_CHAPINGID_3)){
            showAsPopup(activity,QQ_GDTADVIEW_APPID_3,QQ_GDTADVIEW_CHAPINGID_3);
        }else if(!AdViewControl.getIsAdviewOnclick(activity, QQ_GDTADVIEW_APPID_4, QQ_GDTADVIEW_CHAPINGID_4)){
            showAsPopup(activity,QQ_GDTADVIEW_APPID_4,QQ_GDTADVIEW_CHAPINGID_4);
        }
    }

    /**
     * The SDK is initialised on the App before every load, and only when "tthfx" equals 1; any
     * other value loads nothing.
     */
    private void showAsPopup(final Activity activity, final String appid, final String AdviewId) {
        if(ConfigManager.getInstance(activity).getInt("tthfx")==1){
            ((App)activity.getApplication()).initSdk();
            // loadAD only starts the request; the ad is shown later from onADReceive.
            getIAD(activity,appid, AdviewId).loadAD();
        }
    }
    private UnifiedInterstitialAD getIAD(final Activity activity, final String appid, final String AdviewId) {
        // The listener captures appid and AdviewId so that a click is recorded for the pair that
        // was actually loaded; appid is not passed to the SDK itself.
        iad=new UnifiedInterstitialAD(activity, AdviewId, new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
            }
            @Override
            public void onADReceive() {
                try {
                    // The activity may have started finishing while the ad loaded; showing over it
                    // is skipped in that case.
                    if(!activity.isFinishing()){
                        iad.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onVideoCached() {

            }
            @Override
            public void onADExposure() {
            }
            @Override
            public void onADClicked() {
                // Passes this pair to AdViewControl, the same class displayAdview asks before
                // picking a pair.
                AdViewControl.setAdviewOnclick(activity,appid, AdviewId);
            }
            @Override
            public void onADLeftApplication() {
            }
            @Override
            public void onADOpened() {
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
        return iad;
    }

    public void initRewareVideo(final Activity activity){
        if(!ConfigManager.getInstance(activity).getBoolean("adview")){
            return;
        }
        // Only 0 stops here, unlike showAsPopup, which needs exactly 1.
        if(ConfigManager.getInstance(activity).getInt("tthfx")==0){
            return;
        }
        ((App)activity.getApplication()).initSdk();
        rewardVideoAD=new RewardVideoAD(activity,"YOUR_GDT_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The flag must be set before showRewareVideo runs, because that method checks it.
                adLoaded=true;
                showRewareVideo();

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
            }

            // On error adLoaded is left unchanged and nothing is shown.
            @Override
            public void onError(AdError adError) {

            }
        },true);
        rewardVideoAD.loadAD();
    }
    RewardVideoAD rewardVideoAD;
    boolean adLoaded=false;
    /**
     * Shows the video only once onADLoad has set adLoaded and an instance exists; otherwise it
     * just logs.
     */
    private void showRewareVideo(){
        if(adLoaded && rewardVideoAD!=null){
            rewardVideoAD.showAD();
        }else{
            LogUtil.LogInfo("jzj","成功加载广告后再进行广告展示！");
        }
    }
}
