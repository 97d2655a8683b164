/*
 * Fills a list with one image per DrawImage, loading its imagepath with Glide into a freshly
 * inflated relative_item row. Tapping an image opens DrawTextImageHistoryActivity for a result
 * with request code 1, so the result goes to the hosting activity. The tapped item itself is not
 * passed along.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.DrawImage;
import com.pridatra.npc.besthairdresser.ui.DrawTextImageHistoryActivity;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ItemHolder;

public class DrawImageAdapter extends BaseListAdapter implements View.OnClickListener {

    private ItemHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row and the holder field keeps only
        // the latest one.
        final LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.relative_item, null);
        holder = new ItemHolder();
        holder.imageView = view.findViewById(R.id.mark_image);
        view.setTag(holder);
        DrawImage drawImage = (DrawImage) items.get(position);
        Log.i("aa", drawImage.imagepath + "==========");
        Glide.with(activity).load(drawImage.imagepath).into(holder.imageView);
        // The adapter itself is the listener, and onClick branches only on the view id, so all
        // rows behave the same.
        holder.imageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mark_image:
                Intent intent = new Intent();
                intent.setClass(activity, DrawTextImageHistoryActivity.class);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }


}
