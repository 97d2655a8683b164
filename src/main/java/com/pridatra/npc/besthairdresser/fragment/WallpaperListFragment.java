/*
 * Shows a horizontal strip of images fetched for the "path" argument and reports the picked
 * image's bigimage URL to a PathSelectedListener. onCreateView builds the view only once and keeps
 * it in rootView, so setupList and loadWallpapers run once per instance even if the view is
 * requested again. onDestroyView detaches the cached view from its parent so it can be added to a
 * new container. The click handler reads the wallpapers field, which loadWallpapers replaces with
 * the parsed list when the response arrives.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.solmelix.uitl.JsonUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.HairImageAdapter;
import com.pridatra.npc.besthairdresser.callback.PathSelectedListener;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class WallpaperListFragment extends Fragment {

	private List<HairImage> wallpapers = new ArrayList<HairImage>();

	private HorizontalListView listView;
	private PathSelectedListener listener;
	private HairImageAdapter adapter;

	private void setupList() {
		// The adapter starts on an empty list; the images appear only after the response.
		wallpapers.clear();
		adapter = new HairImageAdapter();
		adapter.setContext(getActivity());
		adapter.setData(wallpapers);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is highlighted even when no listener is set.
				adapter.setPosition(position);
				adapter.notifyDataSetChanged();
				if(listener != null){
					// position indexes wallpapers, which must be the list the adapter shows;
					// loadWallpapers keeps the two in step by assigning both.
					String url = wallpapers.get(position).bigimage;
					listener.onPathSelected(url, 0);
					
				}
			}
		});

	}

	private void loadWallpapers() {
		// getArguments() is read without a null check, so the creator must supply arguments
		// containing "path".
		String path = getArguments().getString("path");
		Log.i("aa", "=====path===" + path);
		HttpMannanger.getSafeHttp(getContext(), "http://app.backend.example/bizhiUrl/getBJinfo.php?pid=" + path, new HttpCallBack() {

			@Override
			public void onBackListenerFailer(Object response) {
				ToastShowUtil.toast(getContext(), response.toString());
			}

			@Override
			public void onBackListenerSafeNetError(Object response) {
				ToastShowUtil.toast(getContext(), response.toString());
			}

			@Override
			public void onBackListenerSuceesse(Object response) {
				// A parse failure is caught and leaves the previous list and adapter unchanged.
				try {
					ImageListResponse result = JsonUtil.fromJson(response.toString(), ImageListResponse.class);
					wallpapers = JsonUtil.fromJsonList(result.J_data, HairImage.class);
					adapter.setData(wallpapers);
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reusing the cached view keeps the loaded images and the selection across view
		// recreation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);
			listView = (HorizontalListView) rootView.findViewById(R.id.horizontalListView1);
			setupList();
			loadWallpapers();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// A view that still has a parent cannot be added elsewhere, so the cached view is detached
		// before the next onCreateView returns it.
		ViewGroup rootParent = (ViewGroup) rootView.getParent();
		rootParent.removeView(rootView);
		super.onDestroyView();
	}

	/**
	 * Stored only in a field; clicks read it when they happen, so it can be set before or after
	 * the view exists.
	 */
	public void setItemClickListener(PathSelectedListener pathSelectedListener) {
		listener = pathSelectedListener;

	}
}
