/*
 * Shows a user's profile page: avatar, nickname, the sex field, counters for follows, fans, bad
 * and good, a follow button, and a tabbed pager of that user's posts. initViews settles whose page
 * it is: first the logged-in user's OpenId, then the user from a VideoInfo extra, or else a
 * non-empty "INTENTKEY" string. findViews then binds the header views and builds the tabs from
 * that id, and loadUserInfo fetches stats and profile to fill the header. The follow button and
 * the two counter rows route through onClick to followUser or to UserFollowActivity.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.DetailPagerAdapter;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.model.LoginInfo;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.pridatra.npc.besthairdresser.model.UserProfile;
import com.pridatra.npc.besthairdresser.model.VideoInfo;
import com.pridatra.npc.besthairdresser.view.TabTitleBinder;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户作品
 */

public class UserWorksActivity extends BaseAppActivity implements View.OnClickListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    DetailPagerAdapter pagerAdapter;
    List<LoginInfo> tabInfos = new ArrayList<>();
    String openId;
    /**
     * Set only when the page was opened with a VideoInfo extra; otherwise null, and the follow and
     * counter handlers allow for that.
     */
    VideoInfo userInfo;
    SimpleDraweeView my_header;
    TextView nickName;
    TextView sexs;
    TextView mFollow;

    /**
     * Hides the button when id is the logged-in user's own OpenId. Otherwise the followed state
     * shows the button selected and disabled, so a follow cannot be sent twice and there is no
     * unfollow from here.
     */
    private void showFollowView(boolean flag, String id) {
        if (ConfigManager.getInstance(this).getString("OpenId").equals(id)) {
            mFollow.setVisibility(View.GONE);
            return;
        }
        mFollow.setVisibility(View.VISIBLE);
        mFollow.setSelected(flag);
        mFollow.setEnabled(!flag);
        if (flag) {
            mFollow.setText("已关注");
        } else {
            mFollow.setText("关注");
        }
    }

    /**
     * Fetches stats and profile for openid behind a loading dialog. When J_return is true, J_data
     * is parsed as a UserDetailResult that drives both showStats and showUserInfo; a false flag
     * leaves the header unchanged, and parse errors are only printed.
     */
    private void loadUserInfo(String openid) {
        LoadingDialog.show(this, true);
        Map<String, String> map = new HashMap<>();
        map.put("openId", openid);
        HttpMannanger.getSafeFromPost(this, "http://api.example/egpull/getUserOhterData.php?", map, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                LoadingDialog.dismiss();
                Log.i("aa", o + "==========");
                try {
                    ImageListResponse imageListResponse = JsonUtil.fromJson(o.toString(), ImageListResponse.class);
                    if (imageListResponse.J_return) {
                        UserDetailResult detailResponse = JsonUtil.fromJson(imageListResponse.J_data, UserDetailResult.class);
                        showStats(detailResponse);
                        showUserInfo(detailResponse.user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                LoadingDialog.dismiss();
                ToastShowUtil.toast(UserWorksActivity.this, o.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                LoadingDialog.dismiss();
                ToastShowUtil.toast(UserWorksActivity.this, o.toString());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_works;
    }

    @Override
    public void initWindow() {

    }

    private void initTabs() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        LoginInfo videoTab = new LoginInfo();
        // The video tab comes first and only when the stored "adview" flag is true; the image
        // (type 1) and text (type 0) tabs are always added.
        if (ConfigManager.getInstance(this).getBoolean("adview")) {
            videoTab.titleName = "视频";
            videoTab.type = 2;
            videoTab.isSelf = true;
            videoTab.openId = openId;
            tabInfos.add(videoTab);
        }
        LoginInfo imageTab = new LoginInfo();
        imageTab.openId = openId;
        imageTab.titleName = "图片";
        imageTab.type = 1;
        imageTab.isSelf = true;
        tabInfos.add(imageTab);
        LoginInfo textTab = new LoginInfo();
        textTab.openId = openId;
        textTab.titleName = "文字";
        textTab.type = 0;
        textTab.isSelf = true;
        tabInfos.add(textTab);
        String myOpenId = ConfigManager.getInstance(this).getString("OpenId");
        // The review (type -1) and rejected (type -2) tabs are added only on one's own page;
        // openId must be non-null here, so initViews resolves it before calling findViews.
        if (openId.equals(myOpenId)) {
            LoginInfo reviewTab = new LoginInfo();
            reviewTab.openId = openId;
            reviewTab.titleName = "审核中";
            reviewTab.type = -1;
            reviewTab.isSelf = true;
            tabInfos.add(reviewTab);
            LoginInfo rejectedTab = new LoginInfo();
            rejectedTab.openId = openId;
            rejectedTab.titleName = "退回";
            rejectedTab.type = -2;
            rejectedTab.isSelf = true;
            tabInfos.add(rejectedTab);
        }
        setupViewPager(tabInfos);
    }

    private void setupViewPager(List<LoginInfo> tabInfos) {
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager(), tabInfos);
        // Retaining as many offscreen pages as there are tabs keeps every tab's page alive once
        // created, instead of rebuilding it on swipe.
        viewPager.setOffscreenPageLimit(tabInfos.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabTitleBinder binder = new TabTitleBinder(this, viewPager, tabLayout);
        binder.setTabs(tabInfos);
    }

    /**
     * Follows targetOpenId as the logged-in user; with no stored id the login screen opens
     * instead, and following oneself is refused locally with a toast.
     */
    private void followUser(String targetOpenId) {
        String myOpenId = ConfigManager.getInstance(this).getString("OpenId");
        if (TextUtils.isEmpty(myOpenId)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (targetOpenId.equals(myOpenId)) {
            ToastUtil.show(this, "自己不能关注自己", 2000);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("f_Id", myOpenId);
        map.put("t_Id", targetOpenId);
        HttpMannanger.getSafeFromPost(this,
                "http://api.example/egpull/add_follow.php?", map, new HttpCallBack() {
                    @Override
                    public void onBackListenerSuceesse(Object o) {
                        try {

                            if (!TextUtils.isEmpty(o.toString())) {
                                UserDetailResponse detailResponse = JsonUtil.fromJson(o.toString(), UserDetailResponse.class);
                                if (detailResponse.J_return) {
                                    UserDetailResult detailResult = detailResponse.J_data;
                                    // Code 1 means followed, and the button switches to its
                                    // followed state. userInfo is null when no VideoInfo extra was
                                    // passed, so setting isFollow throws and is caught, leaving
                                    // the button update in place.
                                    if (detailResult.code == 1) {
                                        showFollowView(true, openId);
                                        try {
                                            userInfo.isFollow = true;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ToastUtil.show(UserWorksActivity.this, detailResult.msg, 2000);
                                    }
                                } else {
                                    ToastUtil.show(UserWorksActivity.this, detailResponse.J_data.msg, 2000);
                                }
                            } else {
                                ToastUtil.show(UserWorksActivity.this, "关注失败", 2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBackListenerFailer(Object o) {
                        ToastShowUtil.toast(UserWorksActivity.this, o.toString());
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object o) {
                        ToastShowUtil.toast(UserWorksActivity.this, o.toString());
                    }
                });
    }

    /**
     * Fills the header from a profile: the image string is parsed as a Uri for the drawee view,
     * and the follow button state comes from the profile's isFollow and openId.
     */
    private void showUserInfo(UserProfile userProfile) {
        sexs.setText(userProfile.sex);
        nickName.setText(userProfile.nickname);
        Uri uri = Uri.parse(userProfile.image);
        my_header.setImageURI(uri);
        showFollowView(userProfile.isFollow, userProfile.openId);
    }

    /**
     * Each counter above 10000 is shown in units of ten thousand with a "w" suffix, using float
     * division. For example, 12500 shows "1.25w" and 20000 shows "2.0w", while exactly 10000 is
     * not above the threshold and shows "10000".
     */
    public void showStats(UserDetailResult userStatistics) {
        TextView followView = findViewById(R.id.follow_num);
        TextView fansView = findViewById(R.id.fans_num);
        TextView badView = findViewById(R.id.bad_num);
        TextView goodView = findViewById(R.id.good_num);

        if (userStatistics.followNum > 10000) {
            followView.setText(userStatistics.followNum / 10000f + "w");
        } else {
            followView.setText(userStatistics.followNum + "");
        }
        if (userStatistics.fansNum > 10000) {
            fansView.setText(userStatistics.fansNum / 10000f + "w");
        } else {
            fansView.setText(userStatistics.fansNum + "");
        }

        if (userStatistics.bad > 10000) {
            badView.setText(userStatistics.bad / 10000f + "w");
        } else {
            badView.setText(userStatistics.bad + "");
        }

        if (userStatistics.good > 10000) {
            goodView.setText(userStatistics.good / 10000f + "w");
        } else {
            goodView.setText(userStatistics.good + "");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any exception thrown while starting the follow request is printed, and the click is
            // otherwise ignored.
            case R.id.follow_btn:
                try {
                    followUser(openId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.fans_toLayout:

                // The "INTENTKEY" int selects UserFollowActivity's list, 1 for fans and 0 for
                // follows; the id comes from userInfo's user when present, else from openId.
                Intent intent = new Intent(this, UserFollowActivity.class);
                intent.putExtra("OpenId", userInfo == null ? openId : userInfo.user.openId);
                intent.putExtra("INTENTKEY", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.follow_toLayout:
                Intent intent1 = new Intent(this, UserFollowActivity.class);
                intent1.putExtra("INTENTKEY", 0);
                intent1.putExtra("OpenId", userInfo == null ? openId : userInfo.user.openId);
                startActivityForResult(intent1, 0);
                break;
        }
    }


    @Override
    public void initViews() {
        // Starts from the logged-in user's id, so the page shows one's own posts when no other
        // user is given.
        openId = ConfigManager.getInstance(this).getString("OpenId");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("我的动态");

        // A VideoInfo extra takes priority; without one, a non-empty "INTENTKEY" string replaces
        // openId, and an empty or missing one keeps the logged-in id.
        userInfo = getIntent().hasExtra("intentkey_value") ? (VideoInfo) getIntent().getSerializableExtra("intentkey_value") : null;
        if (userInfo == null) {
            String id = "";
            if (getIntent().hasExtra("INTENTKEY")) {
                id = getIntent().getStringExtra("INTENTKEY");
            }
            if (!TextUtils.isEmpty(id)) {
                openId = id;
            }
        } else {
            openId = userInfo.user.openId;
        }

        // findViews builds the tabs from openId, so it must come after openId is settled and
        // before showUserInfo uses the bound views.
        findViews();

        if (userInfo != null) {


            // With a VideoInfo the header is filled at once from the extra, then refreshed when
            // the network result arrives.
            showUserInfo(userInfo.user);
            showFollowView(userInfo.isFollow, openId);

            loadUserInfo(userInfo.user.openId);
        } else {
            loadUserInfo(openId);
        }
    }

    private void findViews() {
        my_header = findViewById(R.id.my_header);
        nickName = findViewById(R.id.nickname);
        sexs = findViewById(R.id.time);
        mFollow = findViewById(R.id.follow_btn);
        mFollow.setOnClickListener(this);
        mFollow.setVisibility(View.VISIBLE);
        findViewById(R.id.fans_toLayout).setOnClickListener(this);
        findViewById(R.id.follow_toLayout).setOnClickListener(this);
        initTabs();
    }

}
