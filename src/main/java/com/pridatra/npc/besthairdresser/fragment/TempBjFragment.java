/*
 * Shows a horizontal list of background choices fetched from a remote type-list API. On the first
 * onCreateView only, it sets up an empty list with its adapter and click handler, then starts the
 * request. The response replaces the list, refreshes the adapter and passes the loaded items to
 * the listener. A click marks the position as selected and reports only the index. The root view
 * is cached and is detached from its parent in onDestroyView so it can be returned again.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.ApiResponse;
import com.pridatra.npc.besthairdresser.bean.EmojiItem;
import com.pridatra.npc.besthairdresser.adapter.EmojiAdapter;
import com.pridatra.npc.besthairdresser.listener.OnBgSelectListener;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class TempBjFragment extends Fragment  {
    private View rootView;
    private EmojiAdapter adapter;
    private OnBgSelectListener listener;
    private List<EmojiItem> items = new ArrayList<>();
    HorizontalListView listView;

    /**
     * Starts with an empty list, so the view can be shown before the request finishes.
     */
    private void setupList() {
        items.clear();
        adapter = new EmojiAdapter();
        adapter.setContext(getActivity());
        adapter.setData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                if(listener != null){
                    // Only the position is passed. The item itself is in the list given earlier to
                    // onBgListLoaded.
                    listener.onBgSelected(position);
                }
            }
        });

    }

    /**
     * On success, J_data is parsed as an EmojiItem array, the items field is reassigned to that
     * new list, and the adapter is given it. The failure and network-error callbacks only show a
     * toast, so the list stays as it was.
     */
    private void fetchTypes(){
        String url= "http://app.example/bizhiUrl/getTypeList.php";
        HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                ApiResponse response= JSON.parseObject(o.toString(),ApiResponse.class);
                items =JSON.parseArray(response.J_data,EmojiItem.class);
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                if(listener != null){
                    listener.onBgListLoaded(items);
                }
            }
            @Override
            public void onBackListenerFailer(Object o) {
                ToastShowUtil.toast(getContext(),o.toString());
            }
            @Override
            public void onBackListenerSafeNetError(Object o) {
                ToastShowUtil.toast(getContext(),o.toString());
            }
        });
    }

    public TempBjFragment() {

    }

    public void setListener(OnBgSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the list setup and the network request run only when no cached view exists, so
        // recreating the view does not fetch again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            listView = rootView.findViewById(R.id.listview);
            setupList();
            fetchTypes();
        }
        return rootView;
    }

    /**
     * Detaches the cached root so the next onCreateView can return it to a new container.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

}
