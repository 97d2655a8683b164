/*
 * Adapter that loads each ResBean's bigimage into its row with Glide and highlights the one row
 * whose position equals the index set through setindex.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.ResBean;

public class ThemBeijiJadatpter extends JAdapter {
	private CacheView cacheView;
	private int index;
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view==null){
			view = activity.getLayoutInflater().inflate(R.layout.bj_img_item, null);
			cacheView = new CacheView();
			cacheView.imageOne = ((ImageView) view.findViewById(R.id.imageView1));
			cacheView.L1=((LinearLayout) view.findViewById(R.id.l1));
			view.setTag(cacheView);
		}else{
			cacheView = (CacheView) view.getTag();
		}
		// Both branches set the background because a recycled view keeps its last color; index
		// starts at 0, so the first row is highlighted until setindex is called.
		if (index==position) {
			cacheView.L1.setBackgroundResource(R.color.check_bg);
		}else{
			cacheView.L1.setBackgroundResource(android.R.color.transparent);
		}
		// A failed cast or image load is only printed, and the row is still returned without a new
		// image.
		try {
			ResBean bean = (ResBean) data.get(position);
			Glide.with(activity).load(bean.bigimage).into(cacheView.imageOne);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public void setindex(int index) {
		this.index = index;
	}

}
