/*
 * Shows locally stored messages from the Messages table, newest id first, in a static list with no
 * refresh or load-more. onCreateView builds the RecyclerView and a MessageAdapter over the shared
 * messages list. onActivityCreated then reads the table, appends the rows and toggles an empty
 * view. A context-menu delete removes the row from the table by its time value and also drops it
 * from the list.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solmelix.uitl.DensityUtil;
import com.solmelix.view.SpacesItemDecoration;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.MessageAdapter;
import com.pridatra.npc.besthairdresser.db.MessageDbHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MsgNotifFragment extends Fragment {
    private View rootView;
    private MessageAdapter adapter;
    /**
     * Given to the adapter in initViews. Loaded rows are later added through adapter.getData().
     */
    List<ContentValues> messages = new ArrayList<>();

    /**
     * Reads every row in descending id order and appends them to the adapter's data rather than
     * replacing it, so a second call would add the rows again. setHasMore(false) marks the list as
     * complete, because the whole table is read at once. The empty view is shown only when the
     * adapter holds zero rows after the append.
     */
    private void loadMessages() {
        List<ContentValues> values = MessageDbHelper.getInstance(getActivity()).toList(MessageDbHelper.getInstance(getActivity()).query("select * from Messages order by id desc",null));
        adapter.getData().addAll(values);
        adapter.setHasMore(false);
        adapter.notifyDataSetChanged();
        Log.i("aa",adapter.getData().size()+"=========");
        if(adapter.getData().size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycleView);
        adapter = new MessageAdapter(getActivity());
        adapter.setData(messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Uses 2dp of spacing on both axes, converted to pixels for the current screen density.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dpToPx(getActivity(), 2), DensityUtil.dpToPx(getActivity(), 2));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Load-more, refresh and the layout itself are all turned off, so the list does not change
        // after it loads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnabled(false);
        // Must be found here, before loadMessages runs, because that method reads it to show or
        // hide the empty state.
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The menu item's action view carries the row's ContentValues as its tag. That tag is
            // the only link between the chosen item and the row to delete.
            ContentValues values = (ContentValues) item.getActionView().getTag();
            // The table row is matched by its time value, passed as a string, rather than by its
            // id.
            MessageDbHelper.getInstance(getActivity()).delete("Messages", "time", "" + values.getAsString("time"));
            adapter.getData().remove(values);
            adapter.notifyDataSetChanged();
        }
        // The superclass result is returned even after a delete, so the event is not reported as
        // consumed here.
        return super.onContextItemSelected(item);
    }

    public MsgNotifFragment() {

    }


    public static MsgNotifFragment newInstance() {
        MsgNotifFragment fragment = new MsgNotifFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notif, null);
        initViews();
        return rootView;
    }
}
