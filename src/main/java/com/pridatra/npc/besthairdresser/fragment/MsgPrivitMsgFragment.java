/*
 * Shows the user's comments in a paged list fetched from a remote API. onCreateView wires the
 * RecyclerView, a UserCommentAdapter and a pull-to-refresh listener, and onActivityCreated loads
 * page 0. A pull resets to page 0 and replaces the list. Scrolling to the end loads the next page
 * and appends it, as long as the adapter reports more. Each response is JSON whose J_return flag
 * decides whether J_data holds a list of CommentBean or an error message. The page field is shared
 * by the scroll listener and the refresh handler.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import com.solmelix.uitl.DensityUtil;
import com.solmelix.uitl.LoginHelper;
import com.solmelix.uitl.SpUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.view.RecyclerOnScrollListener;
import com.solmelix.view.SpacesItemDecoration;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.ApiResponse;
import com.pridatra.npc.besthairdresser.bean.ApiResult;
import com.pridatra.npc.besthairdresser.bean.CommentBean;
import com.pridatra.npc.besthairdresser.adapter.UserCommentAdapter;
import com.pridatra.npc.besthairdresser.util.LoadingDialogHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class MsgPrivitMsgFragment extends Fragment {
    private View rootView;
    private UserCommentAdapter adapter;
    List<CommentBean> comments = new ArrayList<>();
    /**
     * Fires near the end of the list. page is incremented before the call, so from page 0 the
     * first scroll requests page 1 and appends it.
     */
    RecyclerOnScrollListener scrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            if (adapter.hasMore()) {
                loadComments(++page, true);
            }
        }
    };
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView hintView;
    /**
     * Zero-based page index sent to the server. It is reset to 0 on refresh.
     */
    int page = 0;

    /**
     * Returns silently when not logged in, ending any refresh. The hint appears only when logged
     * in but no OpenId is stored. With append false, the response replaces the current list.
     */
    private void loadComments(int page, final boolean append) {
        // Every early return still calls finishRefresh, so a pull-to-refresh spinner does not stay
        // open.
        if (!LoginHelper.getInstance().isLoggedIn(getActivity())) {
            refreshLayout.finishRefresh();
            return;
        }
        // The OpenId stored in preferences is sent as the uid query parameter.
        String uid = SpUtil.getInstance(getActivity()).getString("OpenId");
        if(TextUtils.isEmpty(uid)){
            refreshLayout.finishRefresh();
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("未登录");
            return;
        }
        // The dialog is shown before the request and dismissed in all three callbacks.
        LoadingDialogHelper.show(getActivity(), true);
        String url = "http://app.example/egpull/getUserComment.php?uid=" + uid + "&page=" + page;
        HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                LoadingDialogHelper.dismiss();
                refreshLayout.finishRefresh();
                // Expects the body to be a JSON object with J_return and J_data fields.
                ApiResponse response = JSON.parseObject(o.toString(), ApiResponse.class);
                // On success the hint is hidden. The parsed page then either extends the adapter's
                // data or replaces it, depending on append.
                if (response.J_return) {
                    hintView.setVisibility(View.GONE);
                    List<CommentBean> comments = JSON.parseArray(response.J_data, CommentBean.class);
                    if (append) {
                        adapter.getData().addAll(comments);
                    } else {
                        adapter.getData().clear();
                        adapter.getData().addAll(comments);
                    }
                    // A full page is taken as 20 items. With exactly 20, more stays enabled and
                    // the next scroll asks for another page. With 19 or fewer, including an empty
                    // page, paging ends. If the last page holds exactly 20, one more request comes
                    // back short and then stops.
                    if (comments.size() < 20) {
                        //不足20条只代表没有更多了
                        adapter.setHasMore(false);
                    } else {
                        adapter.setHasMore(true);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        // When J_return is false, J_data is read as an object whose msg field
                        // becomes the toast. If that parse fails, the error is only printed.
                        // Paging is stopped either way.
                        ApiResult result = JSON.parseObject(response.J_data, ApiResult.class);
                        ToastUtil.show(getActivity(), result.msg, Toast.LENGTH_LONG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.setHasMore(false);
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                // Both failure callbacks stop paging and show the callback's payload as a toast.
                // The list keeps its current contents.
                refreshLayout.finishRefresh();
                adapter.setHasMore(false);
                LoadingDialogHelper.dismiss();
                ToastUtil.show(getActivity(), o.toString(), Toast.LENGTH_LONG);
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                refreshLayout.finishRefresh();
                adapter.setHasMore(false);
                LoadingDialogHelper.dismiss();
                ToastUtil.show(getActivity(), o.toString(), Toast.LENGTH_LONG);
            }
        });
    }

    private void initViews() {
        hintView = rootView.findViewById(R.id.empty_view);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycleView);
        adapter = new UserCommentAdapter(getActivity());
        adapter.setData(comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dpToPx(getActivity(), 2), DensityUtil.dpToPx(getActivity(), 2));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Load-more comes from this scroll listener, not from the refresh layout, whose own
        // load-more is turned off below.
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the paging state first. Re-enabling hasMore lets scrolling load pages
                // again after an earlier last page. The list is then replaced with page 0.
                page = 0;
                adapter.setHasMore(true);
                loadComments(page, false);
            }
        });
    }

    public MsgPrivitMsgFragment() {

    }


    public static MsgPrivitMsgFragment newInstance() {
        MsgPrivitMsgFragment fragment = new MsgPrivitMsgFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load replaces the list. page is still 0 here unless it was changed earlier.
        loadComments(page,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msg_comment, null);
        initViews();
        return rootView;
    }
}
