/*
 * Shows HairImage items from the inherited items list as selectable thumbnails, with Glide loading
 * each item's thoumlimage and the selected position painted with the accent color. getCount is not
 * overridden, so the row count comes from BaseListAdapter, and setSelectedPosition only takes
 * effect on rows drawn after it is called.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.HairImage;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ViewHolder;

public class SelectableImageAdapter extends BaseListAdapter {

	private ViewHolder holder;
	private int selectedPosition;

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_selectable_image, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_view);
			holder.background = (LinearLayout) convertView
					.findViewById(R.id.background);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is reset on every bind so that a recycled row does not keep a stale
		// highlight.
		if (selectedPosition == position) {
			holder.background.setBackgroundResource(R.color.colorAccent);
		} else {
			holder.background
					.setBackgroundResource(android.R.color.transparent);
		}
		// If the cast or the load throws, for example on an item that is not a HairImage, the
		// trace is printed and the row keeps the image it last showed.
		try {
			HairImage info = (HairImage) items.get(position);
			Glide.with(activity)
					.load(info.thoumlimage).into(holder.image);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
