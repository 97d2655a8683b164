/*
 * Drives the app's home screen: a two-page ViewPager of styling buttons with a pair of tabs above
 * it, and a side drawer with profile, social, cache and app entries. onCreate installs an HTTP
 * response cache under the external cache directory. initViews then wires the pager, builds the
 * pages through setupPages, styles the tabs and binds the drawer; the WeChat API object is created
 * last and is used only from click handlers. Values read through ConfigManager decide the page
 * order (the sex flag), drawer entry visibility, the info banner and the login state, where an
 * empty OpenId means nobody is logged in. Every click lands in onClick, which starts another
 * activity, shows a dialog, opens login or launches a WeChat mini program.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelix.uitl.AppUtil;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.view.pager.IndexCallback;
import common.permission.helper.PermissionHelper;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.ViewPagerAdapter2;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.pridatra.npc.besthairdresser.ui.dialog.OptionDialog;
import com.tdpanda.npclib.www.util.AppMarketUtils;
import com.tdpanda.npclib.www.util.ToastShowUtil;
import com.tdpanda.npclib.www.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity
        implements View.OnClickListener, PermissionHelper.PermissionCallback {
    /**
     * Index of the pager page last reported by PageChangeListener; starts at 0, matching the page
     * shown first. onClick reads it for iv_svga, which appears on both pages under the same id and
     * so cannot tell by id which page was tapped.
     */
    private int currentPage;
    TextView nicknameView;
    SimpleDraweeView avatarView;
    private RelativeLayout leftMenu;
    ImageView tabIconFirst;
    TextView tabLabelFirst;
    TextView tabLabelSecond;
    ImageView tabIconSecond;
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    public long lastBackPressTime;

    /**
     * Assigned in refreshCacheSize, which runs from bindClickListeners during initViews.
     * deleteFiles writes to it, so that binding must happen before any deletion runs.
     */
    TextView cacheSizeView;

    /**
  	 * 注册微信
  	 */
    private IWXAPI wxApi;

    /**
     * Looks up the drawer's views, routes their clicks to onClick, and finishes by filling in the
     * cache path and size. avatarView and nicknameView are kept as fields because loadUserInfo and
     * resetUserInfo write to them later, and onResume relies on this having run during onCreate
     * first.
     */
    private void bindClickListeners() {
        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        findViewById(R.id.btn_user_won).setOnClickListener(this);
        nicknameView = findViewById(R.id.tv_nickname);
        nicknameView.setOnClickListener(this);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.btn_fans).setOnClickListener(this);
        findViewById(R.id.btn_message).setOnClickListener(this);
        findViewById(R.id.btn_world).setOnClickListener(this);
        findViewById(R.id.btn_about_us).setOnClickListener(this);
        findViewById(R.id.btn_evaluation).setOnClickListener(this);
        findViewById(R.id.btn_feedback_topleft).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_logout_user).setOnClickListener(this);
        refreshCacheSize();
    }

    /**
     * Called once from onCreate, before the HTTP cache and the views are set up; 11 is the request
     * code handed to PermissionHelper for this request.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//小于6.0走清单权限申请
            PermissionHelper.with(HomeActivity.this)
                    .requestCode(11)
                    .build()
                    .request();
        }
    }

    /**
     * Pager pages in display order. setupPages clears and refills it, so calling setupPages again
     * does not stack duplicate pages.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Restyles the two tab slots for pager position i: the slot for the current position gets the
     * selected icon and publishTextColor, and the other slot gets the normal icon and white. The
     * sex flag fixes which label sits in which slot, matching the page order chosen in setupPages:
     * with flag 1 the first slot is the man tab, and with any other value it is the female tab.
     * Positions other than 0 and 1 change nothing. Example: flag 2 at position 1 gives the first
     * slot female_normal in white and the second slot man_select highlighted.
     */
    private void updateSexTabs(int i) {
        int sex = ConfigManager.getInstance(this).getInt(SexContorlActivity.sexFlagKey);
        switch (i) {
            case 0:
                if(sex == 1){
                    tabIconFirst.setImageResource(R.mipmap.man_select);
                    tabLabelFirst.setText("男");
                    tabLabelFirst.setTextColor(ContextCompat.getColor(this, R.color.publishTextColor));


                    tabIconSecond.setImageResource(R.mipmap.female_normal);
                    tabLabelSecond.setText("女");
                    tabLabelSecond.setTextColor(ContextCompat.getColor(this, R.color.white));

                }else{
                    tabIconFirst.setImageResource(R.mipmap.female_select);
                    tabLabelFirst.setText("女");
                    tabLabelFirst.setTextColor(ContextCompat.getColor(this, R.color.publishTextColor));

                    tabIconSecond.setImageResource(R.mipmap.man_normal);
                    tabLabelSecond.setText("男");
                    tabLabelSecond.setTextColor(ContextCompat.getColor(this, R.color.white));

                }
                break;
            case 1:
                if(sex == 1){
                    tabIconFirst.setImageResource(R.mipmap.man_normal);
                    tabLabelFirst.setText("男");
                    tabLabelFirst.setTextColor(ContextCompat.getColor(this, R.color.white));

                    tabIconSecond.setImageResource(R.mipmap.female_select);
                    tabLabelSecond.setText("女");
                    tabLabelSecond.setTextColor(ContextCompat.getColor(this, R.color.publishTextColor));

                }else{
                    tabIconFirst.setImageResource(R.mipmap.female_normal);
                    tabLabelFirst.setText("女");
                    tabLabelFirst.setTextColor(ContextCompat.getColor(this, R.color.white));

                    tabIconSecond.setImageResource(R.mipmap.man_select);
                    tabLabelSecond.setText("男");
                    tabLabelSecond.setTextColor(ContextCompat.getColor(this, R.color.publishTextColor));

                }
                break;
        }


    }

    /**
     * Inflates both page layouts, binds their buttons to onClick, and fixes their order from the
     * sex flag: flag 1 shows page1 first, any other value shows page2 first. The pages reach the
     * adapter before the animation, ad and banner steps, so if a later step throws, the catch
     * below still leaves both pages in the pager. pagerAdapter must already exist, which initViews
     * ensures by creating it before calling this.
     */
    @SuppressLint("NewApi")
    private void setupPages() {
        try {
        pageViews.clear();
        View page1 = getLayoutInflater().inflate(R.layout.activity_home_page1, null);
            View page2 = getLayoutInflater().inflate(R.layout.activity_home_page2, null);
            // main button page 1
            page1.findViewById(R.id.hair_color_button).setOnClickListener(this);
            page1.findViewById(R.id.ai_button).setOnClickListener(this);
            page1.findViewById(R.id.button_ba_wave).setOnClickListener(this);
            page1.findViewById(R.id.button_china_wind).setOnClickListener(this);
            page1.findViewById(R.id.ai_animation_button).setOnClickListener(this);
            // iv_svga is bound on both pages; onClick tells the two apart through currentPage.
            page1.findViewById(R.id.iv_svga).setOnClickListener(this);
            // main button page 2
            page2.findViewById(R.id.hair_color_button2).setOnClickListener(this);
            page2.findViewById(R.id.ai_button2).setOnClickListener(this);
            page2.findViewById(R.id.button_ba_wave2).setOnClickListener(this);
            page2.findViewById(R.id.button_china_wind2).setOnClickListener(this);
            page2.findViewById(R.id.ai_animation_button2).setOnClickListener(this);
            page2.findViewById(R.id.iv_svga).setOnClickListener(this);


            // Both pages use the same id, so each lookup must be made on its own page.
            SVGAImageView page1Svga = page1.findViewById(R.id.iv_svga);
            SVGAImageView page2Svga = page2.findViewById(R.id.iv_svga);

            int sex = ConfigManager.getInstance(this).getInt(SexContorlActivity.sexFlagKey);
            if(sex == 1){
                pageViews.add(page1);
                pageViews.add(page2);
            }else{
                pageViews.add(page2);
                pageViews.add(page1);
            }
            // Hands the refilled list back to the adapter and notifies it, so the pager redraws
            // pages that were already attached.
            pagerAdapter.setViews(pageViews);
            pagerAdapter.notifyDataSetChanged();
            playSvgaAnimation(page1Svga);
            playSvgaAnimation(page2Svga);


        // Each page gets its own loader and its own layout_fill container, and the two pages use
        // different placement ids.
        LinearLayout fillLayout2 = page1.findViewById(R.id.layout_fill);
        ExpressAdLoader mExpressAdLoader2 = new ExpressAdLoader();
        mExpressAdLoader2.showAd(fillLayout2, this, "YOUR_AD_PLACEMENT_ID");

            LinearLayout fillLayout = page2.findViewById(R.id.layout_fill);
        ExpressAdLoader mExpressAdLoader = new ExpressAdLoader();
        mExpressAdLoader.showAd(fillLayout, this, AdManager.placementInterstitialF);

            // wx_adview holds a JSON string stored through ConfigManager; when it is empty this
            // block is skipped and both info blocks keep the visibility set in their layouts.
            // J_return shows or hides infoLinear on both pages. J_data.ishow then decides whether
            // infoLinear2 reacts, and onClick routes its click to launchMiniProgram.
            if(!TextUtils.isEmpty(ConfigManager.getInstance(this).getString("wx_adview"))){
                UserDetailResponse userDetailResponse = JsonUtil.fromJson(ConfigManager.getInstance(this).getString("wx_adview"),UserDetailResponse.class);
                if(userDetailResponse.J_return){
                    page1.findViewById(R.id.infoLinear).setVisibility(View.VISIBLE);
                    page2.findViewById(R.id.infoLinear).setVisibility(View.VISIBLE);
                    if(userDetailResponse.J_data.ishow){
                        page1.findViewById(R.id.infoLinear2).setOnClickListener(this);
                        page2.findViewById(R.id.infoLinear2).setOnClickListener(this);
                    }else{
                        // Removing the listener makes the block inert while it stays visible.
                        page1.findViewById(R.id.infoLinear2).setOnClickListener(null);
                        page2.findViewById(R.id.infoLinear2).setOnClickListener(null);
                    }
                }else{
                    page1.findViewById(R.id.infoLinear).setVisibility(View.GONE);
                    page2.findViewById(R.id.infoLinear).setVisibility(View.GONE);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, List<String> deniedPermissions) {

    }

    /**
     * Keeps currentPage and the tab styling in step with swipes and with the setCurrentItem calls
     * made by the tab clicks.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        // This method will be invoked when a new page
        // becomes selected.
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            updateSexTabs(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    private ViewPagerAdapter2 pagerAdapter;
    /**
     * Order matters here. The adapter is attached before setupPages fills it, and the tab views
     * are looked up before updateSexTabs(0) styles them. bindClickListeners also needs the
     * external cache directory for the size label. The stored adview flag then shows or hides the
     * btn_world drawer entry.
     */
    private void initViews() {
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        pagerAdapter = new ViewPagerAdapter2(pageViews);
        pagerAdapter.setViews(pageViews);
        viewPager.setAdapter(pagerAdapter);
        setupPages();
        findViewById(R.id.btn_menu_icon).setOnClickListener(this);
        tabIconFirst = findViewById(R.id.iv_male_tab);
        tabIconSecond = findViewById(R.id.iv_female_tab);
        tabLabelFirst = findViewById(R.id.tv_tab2);
        tabLabelSecond = findViewById(R.id.tv_tab3);
        findViewById(R.id.ll_male_tab).setOnClickListener(this);
        findViewById(R.id.ll_female_tab).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);

        updateSexTabs(0);

        leftMenu = findViewById(R.id.left);
        drawerLayout = findViewById(R.id.drawlayout);

        bindClickListeners();
        if(ConfigManager.getInstance(this).getBoolean("adview")){
            findViewById(R.id.btn_world).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.btn_world).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        requestStoragePermission();
        try {
            // The cache lives in svgaCache under the external cache directory, so the drawer's
            // clear-cache action, which empties that directory, also removes it. An IOException
            // skips only the installation, and the views are still built.
            File httpCacheDir = new File(getExternalCacheDir().getPath(), "svgaCache");
            long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initViews();
        // Created after initViews. Only click paths use it, so nothing that runs earlier in
        // onCreate depends on it.
        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A back press only finishes the activity when it comes within 2800 ms of the previous one;
     * otherwise it just records the time. Because lastBackPressTime starts at 0, the first press
     * always only records. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2800) {
                lastBackPressTime = now;
            } else {
                finish();

            }
            // Returning true consumes the back key in both branches, so the default back handling
            // never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Reads the stored avatar URL and nickname. An empty value leaves the view unchanged rather
     * than blanking it, so after logout the defaults set by resetUserInfo stay, because the keys
     * were stored as empty strings. Runs on every onResume, so coming back from login shows the
     * new profile.
     */
    public void loadUserInfo() {
        String url = ConfigManager.getInstance(HomeActivity.this).getString("User_image");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            avatarView.setImageURI(uri);
        }
        String nickname = ConfigManager.getInstance(HomeActivity.this).getString("nickname");
        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
    }
    /**
     * Restores the logged-out look. The res-scheme URI, with the mipmap id as its path, points the
     * Fresco view at the bundled avatar_circle image.
     */
    public void resetUserInfo() {
        avatarView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.avatar_circle)).build());
        nicknameView.setText("未登录");
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * Shows a byte count in MB when it is above one MB and in KB otherwise, divided to two
     * decimals rounded up and wrapped in brackets. Example: 1572864 gives 1.50 MB, shown as
     * "(1.5MB)". 512000 gives 0.49 MB, which fails the test, so it becomes 500.00 KB, shown as
     * "(500.0KB)". Exactly 1048576 gives 1.00, which is not above 1, so it shows "(1024.0KB)"; 0
     * shows "(0.0KB)".
     */
    public String formatSize(long size) {
        String result;
        BigDecimal decimal = new BigDecimal(size);
        BigDecimal MB = new BigDecimal(1024 * 1024);
        BigDecimal KB = new BigDecimal(1024);
        float MBValue = decimal.divide(MB, 2, BigDecimal.ROUND_UP).floatValue();
        if (MBValue > 1) {
            result = "(" + MBValue + "MB)";
        } else {
            float KBValue = decimal.divide(KB, 2, BigDecimal.ROUND_UP).floatValue();
            result = "(" + KBValue + "KB)";
        }
        return result;
    }

    /**
     * Relies on the SDK's own check first. Only when that says no does it scan every installed
     * package for the WeChat package name, ignoring case. A null package list counts as not
     * installed.
     */
    public boolean isWeChatInstalled(Context context) {
        if (wxApi.isWXAppInstalled()) {
            return true;
        }
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call builds its own parser and a callback bound to the given view, so the two pages get
     * separate drawables. On success the parsed entity is wrapped in an SVGADrawable and started.
     * onError does nothing, which leaves the view without an animation.
     */
    public void playSvgaAnimation(SVGAImageView svgaImageView) {
        SVGAParser parser = new SVGAParser(this);
        try {
            //解析动画
            parser.parse("publish_bg", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    Log.i("dd", "===onComplete====");
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);

                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the released build of the mini program when WeChat is detected; otherwise it only
     * shows a toast asking the user to install the WeChat client.
     */
    public void launchMiniProgram(Context context) {
        if (isWeChatInstalled(context)) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";  //微信小程序原始id
            req.path = "pages/index/index?type=26";  //跳转小程序的内页面
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            wxApi.sendReq(req);
        } else {
            ToastShowUtil.toast(context, "请安装微信客户端");
        }
    }
    /**
     * Every clickable view on both pages and in the drawer lands here. openId is read on each
     * click, and an empty value means nobody is logged in; the profile, follow, fans and logout
     * cases branch on it. Page buttons pass a "name" extra of 1 when they come from the page1
     * layout and 2 when they come from page2, whichever pager position that page holds.
     */
    @Override
    public void onClick(View v) {
        Intent activityIntent = null;
        String openId =  ConfigManager.getInstance(HomeActivity.this).getString("OpenId");
        switch (v.getId()) {
            case R.id.infoLinear2:
                launchMiniProgram(this);
                break;
            case R.id.btn_menu_icon:
                if (drawerLayout.isDrawerOpen(leftMenu)) {
                    drawerLayout.closeDrawer(leftMenu);
                } else {
                    drawerLayout.openDrawer(leftMenu);
                }
                break;
            case R.id.btn_user_won:
            case R.id.iv_avatar:
                // When not logged in, the login screen opens instead of the user's works.
                if(TextUtils.isEmpty(openId)) {
                    App.openLogin(HomeActivity.this);
                }else {
                    activityIntent = new Intent(HomeActivity.this, UserWorksActivity.class);
                    activityIntent.putExtra("INTENTKEY", 1);
                    startActivityForResult(activityIntent, 0);
                }

                break;
            case R.id.button_ba_wave:
                activityIntent = new Intent();
                activityIntent.setClass(this, FaceCamreaActivity.class);
                activityIntent.putExtra("name", 1);
                startActivity(activityIntent);
                break;
            case R.id.button_ba_wave2:
                activityIntent = new Intent();
                activityIntent.setClass(this, FaceCamreaActivity.class);
                activityIntent.putExtra("name", 2);
                startActivity(activityIntent);
                break;
            // iv_svga has the same id on both pages, so the page is worked out from currentPage
            // and the sex flag, and the same value is sent as that page's other buttons send.
            // Example: with flag 1, position 0 is page1 and sends 1; with flag 2, position 0 is
            // page2 and sends 2.
            case R.id.iv_svga:
                int sex;
                sex = ConfigManager.getInstance(this).getInt(SexContorlActivity.sexFlagKey);
                activityIntent = new Intent();
                activityIntent.setClass(this, MadeHairsActivity.class);
                if(sex == 1){
                    if(currentPage != 0){
                        activityIntent.putExtra("name", 2);
                    }
                    else{
                        activityIntent.putExtra("name", 1);
                    }
                }
                else{
                    if(currentPage != 0){
                        activityIntent.putExtra("name", 1);
                    }
                    else {
                        activityIntent.putExtra("name", 2);
                    }
                }
                startActivity(activityIntent);

                break;
            case R.id.button_china_wind:
                activityIntent = new Intent();
                activityIntent.setClass(this, AnimCamreaActivity.class);
                activityIntent.putExtra("name", 1);
                startActivity(activityIntent);
                break;
            case R.id.button_china_wind2:
                activityIntent = new Intent();
                activityIntent.setClass(this, AnimCamreaActivity.class);
                activityIntent.putExtra("name", 2);
                startActivity(activityIntent);
                break;
            case R.id.ai_button:
                activityIntent = new Intent();
                activityIntent.setClass(this, AiFaceCamreaActivity.class);
                activityIntent.putExtra("name", 1);
                startActivity(activityIntent);

                break;
            case R.id.ai_button2:
                activityIntent = new Intent();
                activityIntent.setClass(this, AiFaceCamreaActivity.class);
                activityIntent.putExtra("name", 2);
                startActivity(activityIntent);
                break;
            case R.id.ai_animation_button:
                activityIntent = new Intent();
                activityIntent.setClass(this, EmojeCamreaAcivity.class);
                activityIntent.putExtra("name", 1);
                startActivity(activityIntent);
                break;
            case R.id.ai_animation_button2:
                activityIntent = new Intent();
                activityIntent.setClass(this, EmojeCamreaAcivity.class);
                activityIntent.putExtra("name", 2);
                startActivity(activityIntent);
                break;
            case R.id.hair_color_button:
                activityIntent = new Intent();
                activityIntent.setClass(this, HairColorActivity.class);
                activityIntent.putExtra("name", 1);
                startActivity(activityIntent);
                break;
            case R.id.hair_color_button2:
                activityIntent = new Intent();
                activityIntent.setClass(this, HairColorActivity.class);
                activityIntent.putExtra("name", 2);
                startActivity(activityIntent);
                break;
            // Follow and fans open the same activity, told apart by INTENTKEY 0 or 1. Both go to
            // login first when nobody is logged in.
            case R.id.btn_follow:
                if(TextUtils.isEmpty(openId))
                {
                    App.openLogin(HomeActivity.this);
                    return;
                }
                activityIntent = new Intent(HomeActivity.this, UserFollowActivity.class);
                activityIntent.putExtra("OpenId",openId);
                activityIntent.putExtra("INTENTKEY",0);
                activityIntent.putExtra("name",true);
                startActivityForResult(activityIntent, 0);
                break;
            case R.id.btn_fans:
                if(TextUtils.isEmpty(openId))
                {
                    App.openLogin(HomeActivity.this);
                    return;
                }
                activityIntent = new Intent(HomeActivity.this, UserFollowActivity.class);
                activityIntent.putExtra("INTENTKEY",1);
                activityIntent.putExtra("name",true);
                activityIntent.putExtra("OpenId",openId);
                startActivityForResult(activityIntent, 0);
                break;
            case R.id.btn_message:
                activityIntent = new Intent();
                activityIntent.setClass(this, MessageActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.btn_world:
                activityIntent = new Intent();
                activityIntent.setClass(this, DymicListDataActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.btn_about_us:
                activityIntent = new Intent();
                activityIntent.setClass(this, AboutActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.btn_exit:
                showExitDialog();
                break;
            case R.id.btn_evaluation:
                AppMarketUtils.gotoMarket(this);
                break;
            case R.id.btn_feedback_topleft:
                // Any exception from sending the mail is swallowed, so the tap then has no visible
                // effect.
                try {
                    AppUtil.sendMail(this,"feedback@mail.example");
                }
                catch (Exception ex)
                {

                }
                break;
            // With nobody logged in this only shows a toast. Otherwise the dialog's callback,
            // whatever index it reports, blanks the stored login and profile keys, stores 0 under
            // User_Monye and resets the drawer header. The blank values keep loadUserInfo from
            // restoring the old profile on the next resume.
            case R.id.btn_logout_user:
                if(TextUtils.isEmpty(openId)){
                    ToastShowUtil.toast(this, "暂未登录账号");
                    return;
                }
                OptionDialog dialog = new OptionDialog(this);
                dialog.show();
                dialog.setOnItemClickListener(new IndexCallback() {
                    @Override
                    public void onIndexChanged(int index) {
                        ConfigManager.getInstance(HomeActivity.this).putString("OpenId","");
                        ConfigManager.getInstance(HomeActivity.this).putString("User_image","");
                        ConfigManager.getInstance(HomeActivity.this).putString("nickname","");
                        ConfigManager.getInstance(HomeActivity.this).putInt("User_Monye", 0);
                        ConfigManager.getInstance(HomeActivity.this).putString("User_King","");
                        ConfigManager.getInstance(HomeActivity.this).putString("sex","");
                        resetUserInfo();
                    }
                });
                break;
            // These taps move the pager directly, and PageChangeListener then updates currentPage
            // and the tab styling.
            case R.id.ll_male_tab:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_female_tab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_menu:
                activityIntent = new Intent();
                activityIntent.setClass(this, PublishResActivity.class);
                startActivity(activityIntent);
                break;
            // btn_clear_cache is bound in refreshCacheSize rather than in bindClickListeners.
            case R.id.btn_clear_cache:
                showDeleteCacheMsg();
                break;
        }
    }

    /**
     * Asks for confirmation before emptying the external cache directory. Passing false for
     * includePath keeps the directory itself and removes only its contents, and deleteFiles
     * refreshes the size label afterwards.
     */
    private void showDeleteCacheMsg(){
        new AlertDialog.Builder(this).setMessage(R.string.delete_cache_msg).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFiles(getExternalCacheDir().getPath(), false);
            }
        }).create().show();
    }

    /**
     * OK finishes this activity; cancel only closes the dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.exit).setNegativeButton(
                R.string.cancel, null).setPositiveButton(
                R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }
        ).create().show();
    }

    /**
     * Shows the cache directory path in tv_cache, binds the clear button, then measures the
     * directory and shows its size. Must run before any deleteFiles call, because deleteFiles
     * writes to cacheSizeView.
     */
    private void refreshCacheSize() {
        ((TextView) findViewById(R.id.tv_cache)).setText(getExternalCacheDir().getPath());
        findViewById(R.id.btn_clear_cache).setOnClickListener(this);
        cacheSizeView = findViewById(R.id.tv_cache_size);
        File file = new File(getExternalCacheDir().getPath());
        long cacheSize = getFolderSize(file);
        cacheSizeView.setText(formatSize(cacheSize));
    }

    /**
     * Sums file lengths recursively, and directories add only what is inside them. Any exception,
     * such as listFiles giving null for a missing or unreadable directory, stops the loop and
     * returns what was summed so far, which is 0 in that case.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Works depth first. Children are handled before their parent, so a directory is emptied
     * before the emptiness check decides whether it can be deleted. A directory that still holds
     * entries after its children are processed is kept. An exception ends the work for the current
     * path only, and the caller's loop goes on with the next entry.
     */
    public void deleteFiles(String path, boolean includePath) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    for (File f : file.listFiles()) {
                        deleteFiles(f.getAbsolutePath(), true);
                    }
                }

                if (includePath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every call, recursive ones included. Each nested call writes the size of its own
        // subtree, but the outermost call finishes last, so the label ends up showing what remains
        // in the whole tree.
        File file = new File(path);
        long cacheSize = getFolderSize(file);
        cacheSizeView.setText(formatSize(cacheSize));
    }
}
