/*
 * Shows one group of hair images as a horizontal, selectable strip. newInstance stores the group
 * in the fragment arguments, and onCreateView reads it back on first creation. It then builds one
 * image entry per index from 1 up to the group's end count and hands them to an adapter. A tap
 * marks that position as selected and forwards its entry to the listener set through
 * setSelectListener. The inflated view is cached and reused when the view is recreated.
 */
package com.pridatra.npc.besthairdresser.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.SelectableImageAdapter;
import com.pridatra.npc.besthairdresser.callback.ItemSelectedListener;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.model.ItemInfo;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ImageListFragment extends Fragment {
    ItemInfo imageGroup;
    private SelectableImageAdapter adapter;
    private HorizontalListView gallery;
    private List<HairImage> items = new ArrayList();
    private ItemSelectedListener selectListener;
    private View rootView;

    private void populateList(ItemInfo itemInfo) {
        // Clearing first keeps a repeated call from appending a second copy of the group.
        items.clear();
        // end is parsed as the image count, so end "3" with image_url "u/" gives u/1.png to
        // u/3.png and placeholder names n_1 to n_3. A non-numeric end throws
        // NumberFormatException, and end is parsed again on each pass.
        for (int i = 0; i < Integer.parseInt(itemInfo.end); i++) {
            HairImage galleryImage = new HairImage();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(itemInfo.image_url);
            stringBuilder.append(i + 1);
            stringBuilder.append(".png");
            galleryImage.bigimage = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append(itemInfo.image_url);
            stringBuilder.append(i + 1);
            stringBuilder.append(".png");
            // The thumbnail path is built exactly like the full path, so both name the same file.
            galleryImage.thoumlimage = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append("n_");
            stringBuilder.append(i + 1);
            galleryImage.empteyimage = stringBuilder.toString();
            items.add(galleryImage);
        }
        adapter = new SelectableImageAdapter();
        adapter.setContext(getActivity());
        adapter.setData(items);
        gallery.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection lives in the adapter, and notifyDataSetChanged redraws the strip so
                // the highlight moves to the tapped item.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                if (selectListener != null) {
                    // The listener gets the entry object from items at the tapped position;
                    // without a listener the tap only changes the highlight.
                    selectListener.onItemSelected(items.get(position));
                }
            }
        });
    }

    public static ImageListFragment newInstance(ItemInfo imageGroup) {
        ImageListFragment listFragment = new ImageListFragment();
        Bundle args = new Bundle();
        args.putSerializable("value", imageGroup);
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and populates; later calls return the same view, so the
        // list is built once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hair_list, container, false);
            gallery = rootView.findViewById(R.id.gallery);
            imageGroup = (ItemInfo) getArguments().getSerializable("value");
            populateList(imageGroup);
            return rootView;
        } else {
            return rootView;
        }
    }

    @Override
    public void onDestroyView() {
        // The cached view is detached from its old parent so it can be added to a new container
        // when onCreateView returns it again; a missing parent throws, and the exception is only
        // logged.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    public void setSelectListener(ItemSelectedListener itemSelectedListener) {
        this.selectListener = itemSelectedListener;
    }

}
