/*
 * Builds one list row per group of drawn images. Each call inflates a new date_section_layout,
 * gives its grid a child ImageItemAdapter over the group's images, and sets the header from the
 * group's filename, with dashes inserted when the name is long enough. Divider visibility depends
 * only on whether the row is first or last.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelix.view.CustomGridView;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.DrawImageGroup;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ItemHolder;

/**
 * One section per DrawImageGroup: a date header above a grid of its drawImageBeenlist, with top and
 * bottom dividers.
 */
public class DateSectionAdapter extends BaseListAdapter implements View.OnClickListener {


    /**
     * Overwritten on every getView call, so it only ever holds the most recent row's views.
     */
    private ItemHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates and wires a fresh section, including a
        // new grid adapter.
        final LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.date_section_layout, null);
        holder = new ItemHolder();

        holder.gridView = view.findViewById(R.id.gridview);
        holder.titleText = view.findViewById(R.id.time);
        holder.topDivider = view.findViewById(R.id.top_line);
        holder.bottomDivider = view.findViewById(R.id.bottom_line);
        view.setTag(holder);
        DrawImageGroup drawImage = (DrawImageGroup) items.get(position);
        ImageItemAdapter imageItemAdapter = new ImageItemAdapter();
        imageItemAdapter.setActivity(activity);
        imageItemAdapter.setItems(drawImage.drawImageBeenlist);
        holder.gridView.setAdapter(imageItemAdapter);
        holder.titleText.setText(drawImage.filename);
        // The raw filename is shown first, then a dash is inserted after the 4th and the 6th
        // characters: "12345678" becomes "1234-5678", then "1234-56-78". A name shorter than six
        // characters makes insert throw; the exception is caught, so the raw text stays.
        if (!TextUtils.isEmpty(drawImage.filename)) {
            try {
                StringBuilder stringBuilder = new StringBuilder(drawImage.filename);
                stringBuilder.insert(4, "-");
                stringBuilder.insert(7, "-");
                String sendTime = stringBuilder.toString();
                holder.titleText.setText(sendTime);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each row is freshly inflated, so no reset to VISIBLE is needed. The first section hides
        // its top divider, the last hides its bottom one, and a single section hides both.
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        }
        if (items.size() - 1 == position) {
            holder.bottomDivider.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mark_image:
                break;
        }
    }


}
