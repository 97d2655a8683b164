/*
 * Shows the signed-in user's comments in a paged RecyclerView filled from a remote endpoint.
 * onCreateView inflates the layout, and initViews wires the adapter, pull-to-refresh and a scroll
 * listener; onActivityCreated then requests page 0. loadComments checks the network and a stored
 * OpenId, fetches one page, and either replaces or appends to the adapter's list depending on
 * whether it was a refresh or a load-more. The adapter's hasMore flag gates further pages: a short
 * page, a server error or a failed request turns it off, and a pull-to-refresh turns it back on.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.adapter.UserCommentAdapter;
import com.pridatra.npc.besthairdresser.model.CommentInfo;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class CommentsFragment extends Fragment {
	SmartRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	private UserCommentAdapter adapter;
	private TextView emptyText;
	List<CommentInfo> comments = new ArrayList<CommentInfo>();
	/**
	 * The shared page counter is incremented before the request, so each scroll-triggered call
	 * asks for the next page; nothing is requested once the adapter reports no more pages.
	 */
	RecyclerOnScrollListener loadMoreListener = new RecyclerOnScrollListener() {
		
		@Override
		public void onLoadMore() {
			if(adapter.hasMore()){
				loadComments(++page,true);
			}
		}
	};
	/**
	 * Zero-based page index shared by the first load, refresh and load-more paths; refresh sets it
	 * back to 0.
	 */
	int page=0;

	private void initViews() {
		emptyText = rootView.findViewById(R.id.layout_empty);
		
		refreshLayout = rootView.findViewById(R.id.refreshLayout);
		
		recyclerView = rootView.findViewById(R.id.recyclerView);
		adapter = new UserCommentAdapter(getActivity());
		// loadComments edits adapter.getList() rather than this field directly.
		adapter.setData(comments);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dp2px(getActivity(), 2), AppUtil.dp2px(getActivity(), 2));
		recyclerView.addItemDecoration(spaceItemDecoration);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(loadMoreListener);
		// The layout's own load-more is off, so paging comes only from loadMoreListener on the
		// RecyclerView.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout layout) {
				// Paging is reset so the next load-more asks for page 1, and hasMore is re-enabled
				// because an earlier end of list may no longer hold.
				page=0;
				adapter.setHasMore(true);
				loadComments(page,false);
				
			}
			
		});
		
	}

	public static CommentsFragment newInstance() {
		CommentsFragment f = new CommentsFragment();
		Bundle b = new Bundle();

		f.setArguments(b);
		return f;
	}

	/**
	 * Set in onCreateView before initViews runs, since every findViewById there goes through it.
	 */
	private View rootView;

	/**
	 * page is sent as a query parameter; more set to true appends the results to the list, and
	 * false replaces the list.
	 */
	private void loadComments(final int page,final boolean more) {
		// With no network only the refresh spinner is stopped, so the list keeps its current
		// contents.
		if (!NetworkUtil.getInstance().isNetworkAvailable(getActivity())) {
			refreshLayout.finishRefresh();
			return;
		}
		String OpenId = ConfigManager.getInstance(getActivity()).getString("OpenId");
		// Without a stored OpenId there is no user id for the query, so a fixed message is shown
		// in the empty view and no request is made.
		if(TextUtils.isEmpty(OpenId)){
			refreshLayout.finishRefresh();
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("未登录");
			return ;
		}
		
		// The dialog is dismissed in each of the three callbacks below.
		LoadingDialog.show(getActivity(), true);
		String url = "http://app.backend.example/egpull/getUserComment.php?uid=" + OpenId + "&page=" + page;
	
		HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
			@Override
			public void onBackListenerSuceesse(Object response) {
				LoadingDialog.dismiss();
				refreshLayout.finishRefresh();
				// J_return picks between the data path and the error path; J_data holds a JSON
				// string that is parsed again, either as a comment list or as an error detail.
				ImageListResponse result = JsonUtil.fromJson(response.toString(), ImageListResponse.class);
				if(result.J_return){
					emptyText.setVisibility(View.GONE);
					List<CommentInfo> items = JsonUtil.fromJsonList(result.J_data, CommentInfo.class);
					if (more) {
						adapter.getList().addAll(items);
					} else {
						adapter.getList().clear();
						adapter.getList().addAll(items);
					}
					// A page of fewer than 20 items is taken as the last one. For example, 20
					// items keep load-more on, and 7 items turn it off.
					if(items.size()<20){
						adapter.setHasMore(false);
					}else{
						adapter.setHasMore(true);
					}
					adapter.notifyDataSetChanged();
				}
				else{
					// The error body may not parse as UserDetailResult; the exception is caught so
					// that hasMore is still cleared below.
					try {
						UserDetailResult resultDetail = JsonUtil.fromJson(result.J_data, UserDetailResult.class);
						ToastUtil.show(getActivity(), resultDetail.msg, Toast.LENGTH_LONG);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					adapter.setHasMore(false);
				}
			}
			@Override
			public void onBackListenerFailer(Object response) {
				refreshLayout.finishRefresh();
				adapter.setHasMore(false);
				LoadingDialog.dismiss();
				ToastUtil.show(getActivity(), response.toString(),Toast.LENGTH_LONG);
			}
			
			@Override
			public void onBackListenerSafeNetError(Object response) {
				refreshLayout.finishRefresh();
				adapter.setHasMore(false);
				LoadingDialog.dismiss();
				ToastUtil.show(getActivity(), response.toString(),Toast.LENGTH_LONG);
			}
		});

	
	}
	/**
	 * This runs after onCreateView, so the views and adapter exist when the first page is
	 * requested.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadComments(page,false);
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_vidoes, null);
		initViews();
		return rootView;
	}

}
