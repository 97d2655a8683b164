/*
 * Lists messages stored locally in the Messages table, newest id first, and lets the user delete
 * one through a context menu. onCreateView inflates the layout, and initViews sets up the adapter
 * with refresh and load-more disabled. onActivityCreated then reads the rows once and adds them to
 * the adapter. A delete removes rows matching the item's time value from the database and removes
 * that same ContentValues object from the adapter's list.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.uitl.AppUtil;
import com.solmelix.view.SpaceItemDecoration;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.MessageAdapter;
import com.pridatra.npc.besthairdresser.db.DatabaseManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends Fragment {
	SmartRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	private MessageAdapter adapter;
	View emptyView;
	
	List<ContentValues> messages = new ArrayList<ContentValues>();
	

	/**
	 * Appends to whatever the adapter already holds; here it runs once, from onActivityCreated.
	 * hasMore is cleared because the whole table is read in one query.
	 */
	private void loadMessages() {
		List<ContentValues> items = DatabaseManager.getInstance(getActivity()).parseMessages(DatabaseManager.getInstance(getActivity()).rawQuery("select * from Messages order by id desc",null));
		adapter.getItems().addAll(items);
		adapter.setHasMore(false);
		adapter.notifyDataSetChanged();
		Log.i("aa",adapter.getItems().size()+"=========");
		// The empty view follows the list size after loading.
		if (adapter.getItems().size() ==0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	
		
	}
	private void initViews() {
		
		
		refreshLayout = rootView.findViewById(R.id.refreshLayout);
		recyclerView = rootView.findViewById(R.id.recyclerView);
		adapter = new MessageAdapter(getActivity());
		adapter.setData(messages);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dp2px(getActivity(), 2), AppUtil.dp2px(getActivity(), 2));
		recyclerView.addItemDecoration(spaceItemDecoration);
		recyclerView.setAdapter(adapter);
		refreshLayout.setEnableLoadMore(false);
		// Refresh and load-more are both turned off and the layout is disabled, so the list
		// changes only through the context-menu delete.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnabled(false);
		// loadMessages needs emptyView, and it runs only after onCreateView has set it here.
		emptyView = rootView.findViewById(R.id.layout_empty);
	}

	public static MessagesFragment newInstance() {
		MessagesFragment f = new MessagesFragment();
		Bundle b = new Bundle();

		f.setArguments(b);
		return f;
	}

	private View rootView;
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadMessages();
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_messages, null);
		initViews();
		return rootView;
	}
	
	
	/**
	 * The tapped item's ContentValues is read from the tag on the menu item's action view, so
	 * whoever builds the menu must put it there. Database rows are matched on the time column's
	 * value, while only this one object is removed from the list.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_chapter) {
			ContentValues data =(ContentValues) item.getActionView().getTag();
			DatabaseManager.getInstance(getActivity()).deleteRows("Messages", "time", ""+data.getAsString("time"));
			this.adapter.getItems().remove(data);
			this.adapter.notifyDataSetChanged();
		}
		return super.onContextItemSelected(item);
	}
	
	

}
