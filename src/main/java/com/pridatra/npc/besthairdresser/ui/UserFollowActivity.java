/*
 * Lists either the accounts a user follows or that user's fans, paged from the server, with
 * pull-to-refresh, scroll-triggered paging and unfollowing from a context menu. initViews reads
 * the list type, display flag and user id from the intent, builds the list through initList, shows
 * a loading dialog and requests page 0. loadData is the single path for all loads: the refresh
 * listener resets page to 0 and replaces the rows, while the scroll listener increments the shared
 * page field and appends. Every load callback stops the refresh animation, and the adapter's
 * hasMore flag gates further paging.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.uitl.AppUtil;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.NetworkUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.view.RecyclerOnScrollListener;
import com.solmelix.view.SpaceItemDecoration;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.UserListAdapter;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.model.FollowRecord;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注和粉丝
 */

public class UserFollowActivity extends BaseAppActivity {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView emptyView;
    private final int fansType = 1;
    private final int followsType = 0;
    boolean nameFlag;
    String openId;
    int listType;
    List<FollowRecord> userList = new ArrayList<>();
    private UserListAdapter adapter;
    /**
     * Each onLoadMore call pre-increments page, so the first scroll-triggered load asks for page
     * 1; nothing is requested once the adapter reports no more data.
     */
    RecyclerOnScrollListener loadMoreListener = new RecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            if (adapter.hasMore()) {
                loadData(++page, true);
            }
        }
    };
    /**
     * Zero-based index of the page last requested, shared by the scroll and refresh listeners.
     */
    int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.user_follow;
    }

    @Override
    public void initWindow() {

    }


    /**
     * The page parameter shadows the field of the same name; append true adds results after the
     * current rows, false replaces them.
     */
    private void loadData(final int page, final boolean append) {
        // Without a network no request is made: the empty view appears only when nothing is loaded
        // yet, and the dialog and refresh animation are stopped so neither keeps spinning.
        if (!NetworkUtil.getInstance().isNetworkAvailable(this)) {
            if (adapter.getData().size() == 0)
                emptyView.setVisibility(View.VISIBLE);
            LoadingDialog.dismiss();
            refreshLayout.finishRefresh();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("page", page + "");
        // listType selects the endpoint: followsType (0) gets the follows list and any other value
        // gets the fans list.
        String url = listType == followsType ? "http://api.example/egpull/get_follows.php" : "http://api.example/egpull/get_fans.php?";
        HttpMannanger.getSafeFromPost(this, url, map
                , new HttpCallBack() {
                    @Override
                    public void onBackListenerSuceesse(Object o) {
                        LoadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        Log.i("aa", o.toString() + "============reback");
                        // The body is parsed as an envelope whose J_return flag signals success;
                        // on success J_data holds a JSON list of FollowRecord, otherwise an object
                        // whose msg is shown.
                        ImageListResponse imageListResponse = JsonUtil.fromJson(o.toString(), ImageListResponse.class);
                        if (imageListResponse.J_return) {
                            List<FollowRecord> datas = JsonUtil.fromJsonList(imageListResponse.J_data, FollowRecord.class);
                            if (append) {
                                adapter.getData().addAll(datas);
                            } else {
                                adapter.getData().clear();
                                adapter.getData().addAll(datas);
                            }
                            // A page shorter than 20 rows is taken as the last one: 20 rows keep
                            // hasMore true so the next scroll asks for the next page, while 13
                            // rows stop paging.
                            if (datas.size() < 20) {
                                adapter.setHasMore(false);
                            } else {
                                adapter.setHasMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A J_data that does not parse as a UserDetailResult only prints a
                            // stack trace; paging is stopped either way.
                            try {
                                UserDetailResult detailResponse = JsonUtil.fromJson(imageListResponse.J_data, UserDetailResult.class);
                                ToastUtil.show(UserFollowActivity.this, detailResponse.msg, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adapter.setHasMore(false);
                        }
                        // Only this success path hides the empty view again; the error callbacks
                        // below may show it but never hide it.
                        if (adapter.getData().size() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        else
                            emptyView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onBackListenerFailer(Object o) {
                        // Transport failure: paging stops, so no scroll load fires again until a
                        // pull-to-refresh sets hasMore back to true.
                        refreshLayout.finishRefresh();
                        adapter.setHasMore(false);
                        LoadingDialog.dismiss();
                        ToastUtil.show(UserFollowActivity.this, o.toString(), Toast.LENGTH_SHORT);
                        if (adapter.getData().size() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object o) {
                        refreshLayout.finishRefresh();
                        adapter.setHasMore(false);
                        LoadingDialog.dismiss();
                        ToastUtil.show(UserFollowActivity.this, o.toString(), Toast.LENGTH_SHORT);
                        if (adapter.getData().size() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public void initViews() {
        // Defaults to 0, the follows list, when the extra is absent.
        listType = getIntent().getIntExtra("INTENTKEY", 0);
        nameFlag = getIntent().hasExtra("name") ? getIntent().getBooleanExtra("name", false) : false;
        openId = getIntent().getStringExtra("OpenId");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        if (listType == followsType) {
            actionBar.setTitle("关注");
        } else {
            actionBar.setTitle("粉丝");
        }
        // initList must run before loadData, because loadData reads adapter, refreshLayout and
        // emptyView, which are assigned there.
        initList();
        LoadingDialog.show(this, true);
        loadData(page, false);
        trackPage();

    }

    private void initList() {
        emptyView = findViewById(R.id.empty_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        setupRefreshHeader(refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new UserListAdapter(this);
        adapter.setType(listType);
        adapter.setNameFlag(nameFlag);
        // userList is handed to the adapter; every load then edits the list returned by
        // adapter.getData.
        adapter.setData(userList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        int spacing = AppUtil.dp2px(this, 2.0F);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spacing, spacing);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(loadMoreListener);
        // The layout's own load-more is turned off, leaving loadMoreListener as the only paging
        // trigger.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0 and re-enables paging before replacing the rows.
                page = 0;
                adapter.setHasMore(true);
                loadData(page, false);
            }
        });
    }

    /**
     * Unfollows the account in followRecord on behalf of the logged-in user, whose id is stored
     * under "OpenId" in ConfigManager. With no stored id the login screen opens instead, and a
     * record whose user is the logged-in user is refused locally.
     */
    private void cancelFollow(final FollowRecord followRecord) {
        String myOpenId = ConfigManager.getInstance(this).getString("OpenId");
        if (TextUtils.isEmpty(myOpenId)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (followRecord.user.openId.equals(myOpenId)) {
            ToastUtil.show(this, "用户信息一致了", 2000);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // f_Id is the follower, the logged-in user, and t_Id is the account being unfollowed.
        map.put("f_Id", myOpenId);
        map.put("t_Id", followRecord.user.openId);
        HttpMannanger.getSafeFromPost(this,
                "http://api.example/egpull/deletle_follow.php?", map, new HttpCallBack() {
                    @Override
                    public void onBackListenerSuceesse(Object o) {
                        if (!TextUtils.isEmpty(o.toString())) {
                            UserDetailResponse detailResponse = JsonUtil.fromJson(o.toString(), UserDetailResponse.class);
                            if (detailResponse.J_return) {
                                UserDetailResult detailResult = detailResponse.J_data;
                                // Only code 1 counts as removed; the row is then dropped from the
                                // adapter data by equality with the record passed in, and any
                                // other code shows the server's msg.
                                if (detailResult.code == 1) {
                                    adapter.getData().remove(followRecord);
                                    adapter.notifyDataSetChanged();
                                    ToastUtil.show(UserFollowActivity.this, "取消成功", 2000);
                                } else {
                                    ToastUtil.show(UserFollowActivity.this, detailResult.msg, 2000);
                                }
                            } else {
                                ToastUtil.show(UserFollowActivity.this, detailResponse.J_data.msg, 2000);
                            }
                        } else {
                            ToastUtil.show(UserFollowActivity.this, "取消关注失败", 2000);
                        }

                    }

                    @Override
                    public void onBackListenerFailer(Object o) {
                        ToastUtil.show(UserFollowActivity.this, o.toString(), 2000);
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object o) {
                        ToastUtil.show(UserFollowActivity.this, o.toString(), 2000);
                    }
                });

    }


    /**
     * Only constructs an AdManager and keeps no reference to it.
     */
    private void trackPage() {
        new AdManager();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The record to unfollow is read from the tag of the item's action view, so that view must
        // carry a FollowRecord tag for the cast to succeed.
        switch (item.getItemId()) {
            case R.id.cancel_follow:
                cancelFollow((FollowRecord) item.getActionView().getTag());
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
