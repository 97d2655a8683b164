/*
 * Binds a list of ResBean items to image rows, loading each bean's bigimage with Glide and giving
 * the row at the chosen index the check background. The caller picks that index through setindex,
 * and rows are recycled through the holder kept in each view's tag.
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

public class BeijingAdapter extends JAdapter{

private CacheView cacheView;
    /**
     * Starts at 0, so the first row is highlighted until setindex is called.
     */
    private int index = 0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.image_template_item, null);
            cacheView = new CacheView();
            cacheView.imageOne = convertView.findViewById(R.id.imageView1);
            cacheView.L1 = convertView.findViewById(R.id.l1);
            convertView.setTag(cacheView);
        } else {
            cacheView = (CacheView) convertView.getTag();
        }
        // Both branches set a background because a recycled row may still carry the highlight it
        // had at another position.
        if (index == position) {
            cacheView.L1.setBackgroundResource(R.color.check_bg);
        } else {
            cacheView.L1.setBackgroundResource(android.R.color.transparent);
        }
        try{
        ResBean bean=(ResBean)data.get(position);
        Glide.with(activity).load(bean.bigimage).into(cacheView.imageOne);
        }catch(Exception e){
         e.printStackTrace();
        }
        return convertView;
    }

    public void setindex(int position){
      index=position;
    }


}
