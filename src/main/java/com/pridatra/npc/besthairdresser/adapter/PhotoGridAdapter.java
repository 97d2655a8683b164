/*
 * Displays a grid of picked photos, followed by an add-photo cell unless mode is 2, which makes
 * the grid view-only. Tapping a photo's delete button removes that entry from the list and
 * refreshes the grid. Tapping the add cell opens ImageSelectorBuilder for the slots still free out
 * of 9, and the result goes to the activity under request code 12. setActivity, setItems and
 * setMode must be called before the grid is shown. The list is the same object passed to setItems,
 * so removals are also seen by its owner.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.ResourcePath;
import com.pridatra.npc.besthairdresser.orc.ImageSelectorBuilder;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {
    Activity activity;
    private List<ResourcePath> items;
    int mode;
    PhotoGridViewHolder viewHolder;
    private OnItemClickListener itemClickListener = null;
    private OnItemLongClickListener itemLongClickListener = null;

    public List<ResourcePath> getItems() {
        return this.items;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(List<ResourcePath> list) {
        this.items = list;
    }

    // Mode 2 only shows the photos; otherwise a trailing cell is added for picking more.
    public int getCount() {
        if (this.mode == 2) {
            return this.items.size();
        }
        return this.items.size() + 1;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.simple_picture, null);
            this.viewHolder = new PhotoGridViewHolder();
            this.viewHolder.photo = view.findViewById(R.id.photo);
            this.viewHolder.deleteButton = view.findViewById(R.id.deleteButton);
            this.viewHolder.container = view.findViewById(R.id.container);
            view.setTag(this.viewHolder);
        } else {
            this.viewHolder = (PhotoGridViewHolder) view.getTag();
        }
        // In mode 2 no cell acts as the add cell. In other modes the position equal to
        // items.size() is the trailing add cell: with 3 photos, positions 0 to 2 are photos and
        // position 3 is the add cell.
        if (this.mode == 2) {
            this.viewHolder.deleteButton.setVisibility(View.GONE);
            Glide.with(this.activity).load(this.items.get(position).imgPath).into(this.viewHolder.photo);
        } else if (position == this.items.size()) {
            this.viewHolder.deleteButton.setVisibility(View.GONE);
            this.viewHolder.photo.setImageResource(R.drawable.add_photo_n);
            this.viewHolder.photo.setOnClickListener(this);
        } else {
            // A recycled view may have been the add cell before, so the photo's click listener is
            // cleared for real photos.
            this.viewHolder.photo.setOnClickListener(null);
            this.viewHolder.deleteButton.setVisibility(View.VISIBLE);
            Glide.with(this.activity).load(this.items.get(position).imgPath).into(this.viewHolder.photo);
        }
        // Every cell, including ones whose button is hidden, gets the tag and the listener, so
        // onClick can always read which index to remove.
        this.viewHolder.deleteButton.setTag(position);
        this.viewHolder.deleteButton.setOnClickListener(this);
        return view;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.deleteButton) {
            // The int overload of remove is used here, so the entry at that index is removed
            // rather than a matching object.
            getItems().remove(Integer.parseInt(view.getTag().toString()));
            notifyDataSetChanged();
        } else if (id == R.id.photo) {
            // With 4 photos already chosen, the selector allows 9 - 4 = 5 more, in multi-select
            // mode and without the camera.
            ImageSelectorBuilder.create().showCamera(false).count(9 - getItems().size()).multi().start(this.activity, 12);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    class PhotoGridViewHolder {
        public ImageView deleteButton;
        public RelativeLayout container;
        public ImageView photo;

        PhotoGridViewHolder() {
        }
    }

    public interface OnItemClickListener {
    }

    public interface OnItemLongClickListener {
    }
}
