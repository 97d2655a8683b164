/*
 * Renders ItemInfo entries as tag rows, with the button showing Name and the tx_label view showing
 * flag. The selected position gets a gray background with gray text, and the other rows get a
 * transparent background with white text. setSelectedPosition only stores an index that rows use
 * when they are next drawn. The rows and their count come from the inherited items list and
 * BaseListAdapter.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.ItemInfo;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ViewHolder;

public class TagListAdapter extends BaseListAdapter {

	private ViewHolder holder;
	private int selectedPosition;

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_tag_list, null);
			holder = new ViewHolder();
			holder.button = convertView.findViewById(R.id.name);
			holder.root = convertView.findViewById(R.id.root);
			holder.label = convertView.findViewById(R.id.tx_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background and text colors are both set on each bind, so a recycled row cannot keep
		// the selected styling.
		if (selectedPosition == position) {
			holder.root.setBackgroundColor(ContextCompat.getColor(activity,
					R.color.background_gray));
			holder.button.setTextColor(ContextCompat.getColor(activity,
					R.color.gray));
		} else {
			holder.root.setBackgroundColor(ContextCompat.getColor(activity,
					android.R.color.transparent));
			holder.button.setTextColor(ContextCompat.getColor(activity,
					R.color.white));
		}
		try {
			ItemInfo info = (ItemInfo) items.get(position);
			holder.button.setText(info.Name);
			// TextUtils.isEmpty treats null and "" the same way, so a missing flag hides the
			// label, and GONE also frees the label's space in the layout.
			if (TextUtils.isEmpty(info.flag)) {
				holder.label.setVisibility(View.GONE);
			} else {
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setText(info.flag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
