/*
 * Shows one thumbnail per ContentValues item by loading its "image" value with Glide, and gives
 * the row at selectedPosition a highlighted background while the rest stay white. The owner sets
 * the position and must refresh the list itself.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.ContentValues;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ItemHolder;

/**
 * 缩略图适配器
 */
public class ThumbnailAdapter extends BaseListAdapter {

    /**
     * Holds the holder of the row bound last, so it only has meaning inside one getView call.
     */
    private ItemHolder holder;

    /**
     * Java sets this to 0 by default, so the first thumbnail is highlighted until a position is
     * set.
     */
    private int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_thumbnail,
                        null);
                holder = new ItemHolder();

                holder.imageView = view
                        .findViewById(R.id.btn_url);

                holder.layout = view.findViewById(R.id.btn_layout);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }

        if (selectedPosition == position) {
            // Context.getColor needs API 23; older devices use the deprecated Resources call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.layout.setBackgroundColor(activity.getColor(R.color.bottle_button_normal));
            } else {
                holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.bottle_button_normal));
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.layout.setBackgroundColor(activity.getColor(R.color.white));
            } else {
                holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }

        // A failing item is only logged, and the image view keeps whatever an earlier row loaded
        // into it.
        try {
                ContentValues cv = (ContentValues) items.get(position);
                String url = cv.getAsString("image");
                Glide.with(activity)
                        .load(url)
                        .into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

}
