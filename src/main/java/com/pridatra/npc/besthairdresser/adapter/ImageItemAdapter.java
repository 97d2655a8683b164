/*
 * Fills the per-date grid that DateSectionAdapter builds, inflating a date_grid_item for each cell
 * and loading the DrawImage's imagepath with Glide. convertView is ignored, so every cell is
 * inflated anew, and the holder field keeps only the latest cell.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.DrawImage;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ItemHolder;

public class ImageItemAdapter extends BaseListAdapter implements View.OnClickListener {


    private ItemHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.date_grid_item, null);
        holder = new ItemHolder();
        holder.imageView = view.findViewById(R.id.mark_image);
        view.setTag(holder);
        DrawImage drawImage = (DrawImage) items.get(position);
        // Logs each image path at info level under the tag "aa", once per cell bind.
        Log.i("aa", drawImage.imagepath + "==========");
        Glide.with(activity).load(drawImage.imagepath).into(holder.imageView);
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
