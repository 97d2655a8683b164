/*
 * Shows a horizontal list of templates whose kind comes from a flag the host sets before the view
 * is created. onCreateView builds the list once and caches the root. setupList maps the flag to a
 * TemplateType on the adapter and wires clicks. A click highlights the item and reports its
 * position together with the flag. onDestroyView detaches the cached root so it can be reused.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.TemplateAdapter;
import com.pridatra.npc.besthairdresser.listener.OnTemplateSelectListener;
import com.pridatra.npc.besthairdresser.util.TemplateType;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;

public class TempLateFragment extends Fragment  {
    private View rootView;
    /**
     * Public, so the host can reach the adapter directly. It is null until the view is first
     * created.
     */
    public TemplateAdapter adapter;
    private OnTemplateSelectListener listener;
    /**
     * Read in setupList and on each click. It defaults to 0, which matches no case in the switch.
     */
    private int flag;
    HorizontalListView listView;

    private void setupList() {
        adapter = new TemplateAdapter();
        adapter.setContext(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();

                if (listener != null) {
                    // The flag is passed back with the position, so a single listener can tell
                    // which template list the pick came from.
                    listener.onTemplateSelected(position,flag);
                }
            }
        });

        // Flags 2 through 9 each select the TemplateType with the same number. Any other value,
        // including the default 0, makes no setTemplateType call.
        switch (flag){
            case 2:
                adapter.setTemplateType(TemplateType.TYPE_2);
                break;
            case 3:
                adapter.setTemplateType(TemplateType.TYPE_3);
                break;
            case 4:
                adapter.setTemplateType(TemplateType.TYPE_4);
                break;
            case 5:
                adapter.setTemplateType(TemplateType.TYPE_5);
                break;
            case 6:
                adapter.setTemplateType(TemplateType.TYPE_6);
                break;
            case 7:
                adapter.setTemplateType(TemplateType.TYPE_7);
                break;
            case 8:
                adapter.setTemplateType(TemplateType.TYPE_8);
                break;
            case 9:
                adapter.setTemplateType(TemplateType.TYPE_9);
                break;

        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public TempLateFragment() {

    }

    /**
     * Call this before the first onCreateView, because setupList reads the flag only then. A later
     * change alters what clicks report, but not the adapter's template type.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        Log.i("aa","====================="+"flag==="+flag);
    }

    public void setListener(OnTemplateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the list only on the first call. Later calls return the cached root with its
        // adapter and selection intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            listView = rootView.findViewById(R.id.listview);
            setupList();
        }
        return rootView;
    }

    /**
     * Detaches the cached root from its parent so it can be attached to a new container next time.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

}
