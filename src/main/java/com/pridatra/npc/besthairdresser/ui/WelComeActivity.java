/*
 * Entry screen that picks one of two paths from the stored int flag kkja. When the flag is 0, it
 * shows a three-page guide with dot indicators and a privacy dialog; agreeing in that dialog sets
 * the flag to 1 and starts the ad SDK. Otherwise it shows a splash layout with a splash ad and a
 * one-second countdown that opens SexContorlActivity after six ticks. On both paths onCreate also
 * checks a remote switch that stores adview and caches a second remote response under wx_adview.
 * The guide's skip button and a fully granted request 1001 also open SexContorlActivity and finish
 * this screen.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import common.permission.helper.PermissionHelper;

import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.SpanUtil;
import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.ViewPagerAdapter;
import com.pridatra.npc.besthairdresser.model.ItemListResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tdpanda.npclib.www.dialog.MaxPrivateRuleDialog;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面
 *
 */
public class WelComeActivity extends AppCompatActivity implements SplashADListener, PermissionHelper.PermissionCallback, View.OnClickListener {

    private TextView titleView;

    private RelativeLayout adContainer;
    private ViewPager guidePager;
    private ViewPagerAdapter pagerAdapter;
    private LinearLayout pageIndicator;
    private int currentPage;

    private View skipButton;

    /**
     * Ticks left before leaving the splash. The task pre-decrements it at delay 0 with a 1000 ms
     * period, so 6 becomes 5, 4, 3, 2, 1 and reaches 0 on the sixth run, about five seconds after
     * scheduling.
     */
    int countdown = 6;

    /**
     * Runs on the Timer's background thread, so it only posts messages. jumpHandler acts on what 0
     * alone, so only the final tick leads to navigation.
     */
    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            if (--countdown == 0)
                jumpHandler.sendEmptyMessage(0);
            else
                jumpHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Built during field initialization on the main thread, so the no-arg Handler binds to the
     * main looper and can safely start an activity and finish this one.
     */
    private  Handler jumpHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Intent intent = new Intent();
                intent.setClass(WelComeActivity.this, SexContorlActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    private Handler showSkipHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                buttonShown = true;
                skipButton.setVisibility(View.VISIBLE);
            }
        }
    };
    private boolean buttonShown = false;


    private ArrayList<View> pageViews = new ArrayList<View>();


    /**
     * Returns at once while the stored adview flag is true. Once the server answers false, the
     * flag stays true and later launches make no request. A successful response is parsed as
     * ItemListResponse and J_return is stored inverted: true stores false, false stores true.
     * Network errors, failures and parse exceptions leave the flag unchanged.
     */
    private void fetchAdViewSwitch(String channel) {
        Log.i("aa", channel + "==========");
        Log.i("aa", ConfigManager.getInstance(this).getBoolean("adview")+"==========");
        if (ConfigManager.getInstance(this).getBoolean("adview")) {
            return;
        }
        // The query carries this package's name and the channel from the manifest meta-data. A
        // null channel would be concatenated as the text null.
        HttpMannanger.getHttp("http://app.hairstyle.example/OldCode/app_adview_contorll/getapp_adview_isdisplay.php?app_pagename="
                        + getPackageName()  +"&app_stroe="+ channel
                , new HttpCallBack() {
                    @Override
                    public void onBackListenerSafeNetError(Object result) {
                    }

                    @Override
                    public void onBackListenerSuceesse(Object result) {
                        Log.i("aa", result.toString()+"==========");

                        try {
                            ItemListResponse listResponse = JsonUtil.fromJson(result.toString(), ItemListResponse.class);
                            boolean display = listResponse.J_return;
                            if (display) {
                                ConfigManager.getInstance(WelComeActivity.this).setBoolean("adview", false);
                            } else {
                                ConfigManager.getInstance(WelComeActivity.this).setBoolean("adview", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBackListenerFailer(Object o) {
                    }

                }
        );
    }


    /**
     * Caches the raw response text under wx_adview. The text is stored only if JsonUtil.fromJson
     * does not throw, so the parse acts as a check. The method runs on every launch from onCreate,
     * so each successful response overwrites the cached text.
     */
    private void fetchWxAd() {
        HttpMannanger.getHttp("http://app.hairstyle.example/lyj_control/getWx_Ad.php", new HttpCallBack() {
                    @Override
                    public void onBackListenerSafeNetError(Object result) {

                    }

                    @Override
                    public void onBackListenerSuceesse(Object result) {
                        try {
                            UserDetailResponse detailResponse = JsonUtil.fromJson(result.toString(), UserDetailResponse.class);
                            ConfigManager.getInstance(WelComeActivity.this).putString("wx_adview", result.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBackListenerFailer(Object o) {

                    }

                }
        );
    }

    @SuppressLint("NewApi")
    private void initGuidePages() {
        try {
            pageViews.clear();
            pageIndicator.removeAllViews();

            for (int i = 0; i < 3; i++) {

                View page = getLayoutInflater().inflate(R.layout.guid_item_layout, null);
                ImageView pageImageView = page.findViewById(R.id.page) ;
                Button camera =  page.findViewById(R.id.camera_user_time);
                // The page button is routed to onClick, which reacts only to skip_text, so taps on
                // this button are not handled there.
                camera.setOnClickListener(this);

                switch (i) {
                    case 0:
                        pageImageView.setBackgroundResource(R.drawable.addhair_bg);
                        camera.setVisibility(View.GONE);
                        break;
                    case 1:
                        pageImageView.setBackgroundResource(R.drawable.savehair_bg);
                        camera.setVisibility(View.GONE);
                        break;
                    case 2:
                        pageImageView.setBackgroundResource(R.drawable.toshare_bg);
                        camera.setVisibility(View.GONE);
                        break;
                }
                pageViews.add(page);

                ImageView imageView = new ImageView(this);
                // Each dot wraps its content and gets 10 px on its left and right.
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                margin.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(margin);

                if (i == 0) {
                    imageView.setImageResource(R.drawable.select_bg);
                } else {
                    imageView.setImageResource(R.drawable.unselect_bg);
                }

                pageIndicator.addView(imageView);
            }


            pagerAdapter.setPages(pageViews);
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The agree listener stores kkja = 1, which sends every later launch down the splash path, and
     * initializes the ad SDK. The decline listener finishes the activity. privacyItems must be
     * built before initRecycle reads it, which is why buildPrivacyItems calls this only after
     * filling the list.
     */
    private void showPrivacyDialog(){

        Map<String, String> webUrlMap = new HashMap<>();
        webUrlMap.put("PrivateRule_Key_user_1", "http://app.hairstyle.example/privacy_policy/tthair.policy.html");
        webUrlMap.put("PrivateRule_Key_user_2", "http://app.hairstyle.example/web/tiantianhuanfaxin_rule.html");
        final MaxPrivateRuleDialog maxPrivateRuleDialog = new MaxPrivateRuleDialog(this, webUrlMap);
        maxPrivateRuleDialog.show();
        maxPrivateRuleDialog.initRecycle(privacyItems);
        //同意按钮
        maxPrivateRuleDialog.setOkOnLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigManager.getInstance(WelComeActivity.this).putInt("kkja", 1);
                App.initAdSdk(WelComeActivity.this);
            }
        });

        //不同意
        maxPrivateRuleDialog.setCacleOnLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    List<SpannableString>   privacyItems;

    /**
     * Builds three styled permission notes and then opens the dialog. Each styleText call passes
     * the same range twice, from 0 to the heading length plus its newline. For example, the
     * storage heading is 19 characters, so its range ends at 20; the device heading is 25, ending
     * at 26; and the camera heading is 15, ending at 16.
     */
    private void buildPrivacyItems(){


        privacyItems = new ArrayList<SpannableString>();

        String displayString = "1.存储空间（视频保存到相册必备权限）\n" +
                "存储空间权限是指提供写入外部存储功能， 允许写入，删除存储空间、照片的权限。我们会申请存储权限，用于App 图片写入，保存。\n";

        SpannableString spanString = SpanUtil.styleText(displayString, 1.1f, SpanUtil.range(0, 20),Color.parseColor("#999999"),SpanUtil.range(0, 20));
        privacyItems.add(spanString);

        displayString = "2.设备信息（电话信息不是必须权限，可以手动关闭）\n" +
                "设备信息是指设备标识符(android Id)，网络接入信息，设备传感器，设备信息在手机终端中可能表述为“电话信息”这不代表App会手机通讯内容或你主动输入的隐私信息。 " +
                "设备信息通常用在第三方sdk（腾讯sdk）反作弊和判断账号是否处于安全的环境中。目前多数的手机终端厂商已经支持对设备标识符的更改，以保存你对个人信息的控制权，具体撤回的途径和方式你可以参见你使用的终端设备说明。\n";
        spanString = SpanUtil.styleText(displayString, 1.1f, SpanUtil.range(0, 26),Color.parseColor("#999999"),SpanUtil.range(0, 26));
        privacyItems.add(spanString);

        displayString = "2.照相机权限（可以手动关闭）\n" +
                "照相机权限属于敏感权限，我们只有在你使用拍照功能所需时开启。我们绝不会私自开启照相机，窃取你的隐私。\n";

        spanString = SpanUtil.styleText(displayString, 1.1f, SpanUtil.range(0, 16),Color.parseColor("#999999"),SpanUtil.range(0, 16));
        privacyItems.add(spanString);
        showPrivacyDialog();

    }

    /**
     * Guide path: sets the guide layout, finds the pager, dots and title, attaches the page
     * listener, builds the pages and adapter, and wires the skip button. It opens the privacy
     * dialog while kkja is still 0.
     */
    private void initGuideLayout() {
        setContentView(R.layout.activity_wel_guid);
        titleView = findViewById(R.id.title1);
        guidePager = findViewById(R.id.basic_content_viewpager);
        pageIndicator = findViewById(R.id.guid_dots);
        guidePager.addOnPageChangeListener(new PageChangeListener());
        initGuidePages();
        pagerAdapter = new ViewPagerAdapter(pageViews);
        guidePager.setAdapter(pagerAdapter);

        skipButton = findViewById(R.id.skip_text);
        skipButton.setOnClickListener(this);
        if (ConfigManager.getInstance(this).getInt("kkja") == 0) {
            buildPrivacyItems();
        }
    }

    /**
     * Must run after setContentView(activity_wel_come), because it looks up adcontainer and
     * version_name in that layout. It shows the version name, lets App set up ads if enabled, then
     * requests a splash ad into adContainer with this activity as listener.
     */
    private void initSplashAd() {
        adContainer = this.findViewById(R.id.adcontainer);
        TextView versionName = findViewById(R.id.version_name);
        try {
            versionName.setText(getVersionName() + " for android");
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        LogUtil.LogError("jzj",ConfigManager.getInstance(this).getInt("kkja")+"====loade1=");

        App app = (App) getApplication();
        app.initAdIfEnabled();
        SplashAD splashAD = new SplashAD(this, "YOUR_SPLASH_AD_ID", this);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * The layout is set first so that initSplashAd and the title lookup find their views.
     */
    private void showSplashLayout() {
        setContentView(R.layout.activity_wel_come);
        initSplashAd();
        titleView = findViewById(R.id.title);
    }

    public void jumpToSexControl() {
        Intent intent = new Intent();
        intent.setClass(this, SexContorlActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns versionName from this app's own PackageInfo. The value can be null when the manifest
     * declares no version name, and the label then reads "null for android".
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        String versionName = pInfo.versionName;
        String appName = pInfo.applicationInfo.className;
        String label = pInfo.applicationInfo.name;
        return versionName;
    }

    @SuppressLint("InlinedApi")
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Exactly one dot shows select_bg, the one whose index equals the new position. The skip
         * button is visible only on index 2, the last of the three guide pages.
         */
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            for (int i = 0; i < pageIndicator.getChildCount(); i++) {
                if (position == i) {
                    ((ImageView) pageIndicator.getChildAt(i)).setImageResource(R.drawable.select_bg);
                } else {
                    ((ImageView) pageIndicator.getChildAt(i)).setImageResource(R.drawable.unselect_bg);
                }
            }

            if (position == 2) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Only skip_text is handled. Other views routed here, such as the hidden page buttons,
        // fall through with no effect.
        switch (v.getId()) {
            case R.id.skip_text:
                jumpToSexControl();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        try {
            // The channel comes from the activity's meta-data key data_chinal. GET_META_DATA is
            // needed, because without it metaData is not populated.
            ActivityInfo ai = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
            String channel = ai.metaData.getString("data_chinal");

            fetchAdViewSwitch(channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A non-zero flag means the privacy dialog was agreed to on an earlier launch, so the
        // splash and countdown run. A zero flag shows the guide instead.
        if (ConfigManager.getInstance(this).getInt("kkja") != 0) {
            showSplashLayout();
            Timer timer = new Timer();
            timer.schedule(countdownTask, 0, 1000);
        } else {
            initGuideLayout();
        }

        // Runs on both paths, independently of the adview switch.
        fetchWxAd();

    }

    @Override
    protected void onDestroy() {
        // Cancelling the task stops any further ticks, so a destroyed activity no longer posts the
        // jump that would start SexContorlActivity. Nulling the field makes a repeated call skip
        // the cancel.
        super.onDestroy();
        try {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The splash ad callbacks are all empty, so leaving the splash depends on countdownTask and
     * not on the ad loading, showing, being clicked or failing.
     */
    @Override
    public void onADClicked() {

    }

    @Override
    public void onADDismissed() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("aa", "===onRequestPermissionsResult====");
        if (requestCode == 1001) {
            boolean isGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                Log.i("aa", "===isGranted====true");
                Intent intent = new Intent();
                intent.setClass(this, SexContorlActivity.class);
                startActivity(intent);
                finish();
            } else {
                Log.i("aa", "===isGranted====false");
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> grantPermissions) {


    }

}
