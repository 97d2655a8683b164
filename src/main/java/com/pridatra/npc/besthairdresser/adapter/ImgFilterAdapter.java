/*
 * Feeds a RecyclerView with filter entries, each showing a name and a drawable resource, and
 * reports which one was tapped as a list index. setActivity and setImages must be called before
 * the list is attached, since inflation uses the activity and getItemCount reads the list
 * directly. Each row stores its position in its tag, and the shared onClick turns that tag back
 * into the index passed to FilterListener.onFilterSelect.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.pridatra.npc.besthairdresser.bean.FilterItem;
import com.pridatra.npc.besthairdresser.orc.FilterListener;

import org.wysaid.library.R;

public class ImgFilterAdapter extends RecyclerView.Adapter<ImgFilterAdapter.ImgFilterViewHolder> implements View.OnClickListener {
	private List<FilterItem> images;
	private Activity activity;
	FilterListener listener;

	@Override
	public void onBindViewHolder(ImgFilterViewHolder holder, int position) {
		// Errors while filling the row are printed so that the click wiring below still runs.
		try {
			holder.nameText.setText(images.get(position).imgName);
			holder.imageView.setImageResource(images.get(position).imgId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.itemLayout.setTag(position);
		holder.itemLayout.setOnClickListener(this);
		
	}
	
	@Override
	public ImgFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View view = LayoutInflater.from(activity).inflate(2131492959, parent, false);
		ImgFilterViewHolder viewHolder = new ImgFilterViewHolder(view);
		return viewHolder;
	}
	

	public void setActivity(Activity activity) {
		this.activity = activity;
	}


	public void setImages(List<FilterItem> images) {
		this.images = images;
	}

	class ImgFilterViewHolder extends RecyclerView.ViewHolder {
		TextView nameText;
		ImageView imageView;
		RelativeLayout itemLayout;

		public ImgFilterViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.title);
			imageView = (ImageView) itemView.findViewById(2131296506);
			itemLayout = (RelativeLayout) itemView.findViewById(2131296647);
		}
	}
	
	@Override
	public int getItemCount() {
		return images.size();
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == 2131296647) {
			
			// The tag is the bind-time position, so the index refers to the images list as it
			// stood when the row was last bound.
			int position = Integer.parseInt(v.getTag().toString());
			if (listener != null) {
				listener.onFilterSelect(position);
			}
		}
		
	}
	
	public void setOnImgFilterListener(FilterListener listener) {
		this.listener = listener;
	}
	
}
