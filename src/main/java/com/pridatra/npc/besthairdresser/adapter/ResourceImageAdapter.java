/*
 * Lists local drawable images from an array of resource ids and paints the selected row with the
 * accent color while the other rows stay transparent. setImageResIds must be called before the
 * list asks for a count, and setSelectedPosition only stores an index that rows pick up the next
 * time they are drawn.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridatra.npc.besthairdresser.R;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ViewHolder;

public class ResourceImageAdapter extends BaseListAdapter {

	private ViewHolder holder;
	private int[] imageResIds;
	private int selectedPosition;

	public void setImageResIds(int[] imageResIds) {
		this.imageResIds = imageResIds;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		// The row count is the array length, so the array has to be set before the adapter is
		// attached.
		return imageResIds.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_resource_image, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_view);
			holder.background = (LinearLayout) convertView
					.findViewById(R.id.background);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background because a recycled row may still carry the highlight
		// from its previous position.
		if (selectedPosition == position) {
			holder.background.setBackgroundResource(R.color.colorAccent);
		} else {
			holder.background
					.setBackgroundResource(android.R.color.transparent);
		}
		try {
			holder.image.setImageResource(imageResIds[position]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
