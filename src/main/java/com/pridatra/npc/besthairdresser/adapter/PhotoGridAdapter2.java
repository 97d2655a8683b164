/*
 * Shows a grid of remote images, loading each row with Glide from urlPrefix plus the 1-based row
 * index plus ".png". Callers set the prefix and the count first, because getView reads both fields
 * on every call.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ViewHolder;

public class PhotoGridAdapter2 extends BaseListAdapter
		implements View.OnClickListener {

	private ViewHolder holder;
	private int imageCount;
	private String urlPrefix;

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	/**
	 * @param urlPrefix the urlPrefix to set
	 */
	public void setUrlPrefix(String urlPrefix) {
		this.urlPrefix = urlPrefix;
	}

	@Override
	public int getCount() {
		// There is one row more than imageCount: with imageCount 3 there are 4 rows, positions 0
		// to 3, which load 1.png to 4.png.
		return imageCount + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not read, so holder refers to
		// the row built last.
		LinearLayout root = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_photo_image2,
				null);
		holder = new ViewHolder();
		holder.image = root.findViewById(R.id.image_face);
		root.setTag(holder);
		// images are named 1.png, 2.png, ... under the prefix
		Glide.with(activity).load(urlPrefix + (position + 1) + ".png").into(
				holder.image);
		return root;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
