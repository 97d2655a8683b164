/*
 * Offers a horizontal picker of 52 images. Choosing one marks it selected and passes its bigimage
 * address, with the value 1, to the registered listener. The root view is kept across view
 * recreation. onCreateView inflates and fills the list only the first time, and onDestroyView
 * detaches the kept root from its parent so it can be attached again.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.EmojiItem;
import com.pridatra.npc.besthairdresser.adapter.EmojiAdapter;
import com.pridatra.npc.besthairdresser.listener.OnEmojiPickedListener;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class QianjingFragment extends Fragment  {
    private View rootView;
    private EmojiAdapter adapter;
    private OnEmojiPickedListener listener;
    private List<EmojiItem> items = new ArrayList<>();
    HorizontalListView listView;

    /**
     * Builds entries numbered 1 through 52, where index i maps to number i+1. Each entry uses the
     * same address for its big and thumbnail image and gets an "n_"-prefixed name. The list is
     * cleared first, so it holds exactly 52 entries after each call.
     */
    private void loadItems() {
        items.clear();
        int count = 52;
        for (int i = 0; i < count; i++) {
            EmojiItem item = new EmojiItem();
            item.bigimage = "http://cdn.example/qianqing_" + (i + 1) + ".png";
            item.thoumlimage = "http://cdn.example/qianqing_" + (i + 1) + ".png";
            item.empteyimage = "n_" + (i + 1);
            items.add(item);
        }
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
                // The listener is optional. Without one, a pick only updates the highlighted item.
                if (listener != null) {
                    listener.onEmojiPicked(items.get(position).bigimage,1);
                }

            }
        });

    }

    public QianjingFragment() {

    }

    /**
     * The listener is read at click time, so it can be set before or after the view exists.
     */
    public void setListener(OnEmojiPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view built on the first call, so the list and its selection survive the view
        // being destroyed and recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            listView = rootView.findViewById(R.id.listview);
            loadItems();
        }
        return rootView;
    }

    /**
     * Detaches the cached root from its parent, because onCreateView returns the same View next
     * time and a View can have only one parent.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

}
