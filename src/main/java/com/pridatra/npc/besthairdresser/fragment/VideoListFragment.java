/*
 * Shows a paged list of video items for one category, chosen by the LoginInfo passed to
 * newInstance. onActivityCreated reads that category and builds a URL prefix from its type, its
 * isSelf flag and stored settings. loadPage then appends the page number to that prefix and fills
 * or extends the adapter's list. Pull-to-refresh goes back to page 0, and scrolling fetches the
 * next page while the adapter reports more. The empty view follows the list size after each
 * response. VideoPlayerManager playback is stopped when a recycled row holds the playing video and
 * whenever the fragment stops.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.pridatra.npc.besthairdresser.adapter.DynamicListAdapter;
import com.pridatra.npc.besthairdresser.callback.MarkerListener;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.model.LoginInfo;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.pridatra.npc.besthairdresser.model.VideoInfo;
import com.pridatra.npc.besthairdresser.view.NpcVideoItemView;
import com.pridatra.npc.besthairdresser.view.videoUitl.VideoPlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends RefreshHeaderFragment implements View.OnClickListener, MarkerListener {
	SmartRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	private DynamicListAdapter adapter;
	View emptyView;
	List<VideoInfo> items = new ArrayList<VideoInfo>();
	/**
	 * page is incremented before the request, so each scroll-triggered call fetches the next page;
	 * nothing happens once hasMore is false.
	 */
	RecyclerOnScrollListener loadMoreListener = new RecyclerOnScrollListener() {

		@Override
		public void onLoadMore() {
			if (adapter.hasMore()) {
				page++;
				loadPage(page, true);
			}
		}
	};
	/**
	 * Zero-based page index appended to urlPrefix; refresh sets it back to 0.
	 */
	int page = 0;

	/**
	 * Read from the arguments in onActivityCreated, and passed to the adapter on every loadPage
	 * call.
	 */
	LoginInfo category;

	private void initViews() {
		emptyView = rootView.findViewById(R.id.layout_empty);
		refreshLayout = rootView.findViewById(R.id.refreshLayout);
		// The inherited header setup needs refreshLayout, so it comes right after the lookup.
		setupRefreshHeader(refreshLayout);
		recyclerView = rootView.findViewById(R.id.recyclerView);
		adapter = new DynamicListAdapter(getActivity());
		adapter.setData(items);
		// The adapter reports marker events back to this fragment through MarkerListener.
		adapter.setListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dp2px(getActivity(), 2), AppUtil.dp2px(getActivity(), 2));
		recyclerView.addItemDecoration(spaceItemDecoration);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(loadMoreListener);
		// Paging comes from loadMoreListener only, not from the layout's own load-more.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout layout) {
				// Resetting the page and re-enabling hasMore lets paging restart from the top
				// after a refresh.
				page = 0;
				adapter.setHasMore(true);
				loadPage(page, false);
			}

		});

		// Each recycled row is checked for the playing video. A holder of another type fails the
		// cast, and the exception is caught.
		recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {

			@Override
			public void onViewRecycled(RecyclerView.ViewHolder holder) {
				try {
					DynamicListAdapter.DynamicViewHolder holderTmp = (DynamicListAdapter.DynamicViewHolder) holder;
					releaseVideoIn(holderTmp.imageContainer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The category is stored as a Serializable under the key "value", which onActivityCreated
	 * reads back.
	 */
	public static VideoListFragment newInstance(LoginInfo category) {
		VideoListFragment f = new VideoListFragment();
		Bundle b = new Bundle();
		b.putSerializable("value", category);
		f.setArguments(b);
		return f;
	}

	private View rootView;
	/**
	 * Ends with the page parameter, so loadPage only appends the number; for example, page 2 gives
	 * the prefix followed by 2. It is set in onActivityCreated before the first loadPage.
	 */
	private String urlPrefix;

	/**
	 * more set to true appends the results, and false replaces the list. Without a network the
	 * call returns after only updating the adapter's channel.
	 */
	private void loadPage(int page, boolean more) {
		adapter.setSelectedChannel(category);
		if (!NetworkUtil.getInstance().isNetworkAvailable(getActivity())) {
			return;
		}

		String url = urlPrefix + page;
		HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
			@Override
			public void onBackListenerSuceesse(Object response) {
				refreshLayout.finishRefresh();
				// J_return selects the data or error path; J_data is a JSON string parsed again as
				// a VideoInfo list or as UserDetailResult.
				ImageListResponse result = JsonUtil.fromJson(response.toString(), ImageListResponse.class);
				if (result.J_return) {
					List<VideoInfo> items = JsonUtil.fromJsonList(result.J_data, VideoInfo.class);
					if (more) {
						adapter.getItems().addAll(items);
					} else {
						adapter.getItems().clear();
						adapter.getItems().addAll(items);
					}
					// Fewer than 20 items marks the last page. For example, 20 items keep paging
					// on, and 12 items stop it.
					if (items.size() < 20) {
						adapter.setHasMore(false);
					} else {
						adapter.setHasMore(true);
					}
					adapter.notifyDataSetChanged();
					if (adapter.getItems().size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
				} else {
					// A malformed error body is caught so that hasMore and the empty view are
					// still updated.
					try {
						UserDetailResult resultDetail = JsonUtil.fromJson(result.J_data, UserDetailResult.class);
						ToastUtil.show(getActivity(), resultDetail.msg, Toast.LENGTH_LONG);

					} catch (Exception e) {
						e.printStackTrace();
					}
					adapter.setHasMore(false);
					if (adapter.getItems().size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onBackListenerFailer(Object response) {
				refreshLayout.finishRefresh();
				adapter.setHasMore(false);
				ToastUtil.show(getActivity(), response.toString(), Toast.LENGTH_LONG);
				if (adapter.getItems().size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onBackListenerSafeNetError(Object response) {
				refreshLayout.finishRefresh();
				adapter.setHasMore(false);
				ToastUtil.show(getActivity(), response.toString(), Toast.LENGTH_LONG);
				if (adapter.getItems().size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		category = (LoginInfo) getArguments().getSerializable("value");
		String OpenId = ConfigManager.getInstance(getActivity()).getString("OpenId");
		// isDis is 0 when the stored adview flag is true and 1 otherwise; only the non-self type
		// -1 URL carries it.
		int isDis = ConfigManager.getInstance(getActivity()).getBoolean("adview")?0:1;
		// For types -2, -1, 0, 1 and 2, isSelf selects the user-resource endpoint with
		// category.openId. Otherwise -2 uses the follow endpoint, and -1 through 2 use the hot
		// endpoint with the stored OpenId. Any other type uses the hot endpoint with no type and
		// ignores isSelf. For example, a non-self type 1 gives the hot URL with type=1.
		switch (category.type) {
		case -2:
			if (category.isSelf) {
				urlPrefix = "http://app.backend.example/egpull/getUserResData.php?type=" + category.type + "&userid=" + category.openId + "&page=";

			} else {
				urlPrefix = "http://app.backend.example/egpull/getFollowResData.php?userid=" + OpenId + "&page=";
			}
			break;

		case -1:
			if (category.isSelf) {
				urlPrefix = "http://app.backend.example/egpull/getUserResData.php?type=" + category.type + "&userid=" + category.openId + "&page=";

			} else {
				urlPrefix = "http://app.backend.example/egpull/getHotResData.php?userid=" + OpenId + "&isDis=" + isDis + "&type=" + category.type + "&page=";
			}
			break;
		case 0:
		case 1:
		case 2:
			if (category.isSelf) {
				urlPrefix = "http://app.backend.example/egpull/getUserResData.php?type=" + category.type + "&userid=" + category.openId + "&page=";

			} else {
				urlPrefix = "http://app.backend.example/egpull/getHotResData.php?userid=" + OpenId + "&type=" + category.type + "&page=";
			}
			break;
		default:
			urlPrefix = "http://app.backend.example/egpull/getHotResData.php?userid=" + OpenId + "&page=";
			break;
		}
		// The first load must come after the switch, since loadPage needs urlPrefix.
		loadPage(page, false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_vidoes, null);
		initViews();
		return rootView;
	}

	/**
	 * Compares the first child's videoId with the player's current video; a recycled row holding
	 * any other video leaves playback running.
	 */
	private void releaseVideoIn(ViewGroup container) {
		try {
			// stop playback only when the recycled item holds the video that is currently playing
			if (container.getChildAt(0) instanceof NpcVideoItemView
					&& ((NpcVideoItemView) container.getChildAt(0)).videoId == VideoPlayerManager.getInstance().getCurrentVideoId()) {
				VideoPlayerManager.getInstance().stop();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		VideoPlayerManager.getInstance().stop();
	}

	@Override
	public void onClick(View v) {

	}
}
