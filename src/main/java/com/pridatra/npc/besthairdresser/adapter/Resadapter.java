/*
 * Lists ResBean thumbnails loaded from thoumlimage with Glide. The row at index is marked with the
 * accent color and the rest stay transparent. Views are recycled through a CacheView holder stored
 * as the tag.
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

public class Resadapter extends JAdapter {
    private CacheView cacheView;
    private int index;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.made_emoje_item_ui, null);
            cacheView = new CacheView();
            cacheView.imageOne = convertView.findViewById(R.id.imageView1);
            cacheView.L1 = convertView.findViewById(R.id.l1);
            convertView.setTag(cacheView);
        } else {
            cacheView = (CacheView) convertView.getTag();
        }
        if (index == position){
            // setBackgroundResource takes the color resource id directly, so no API-level branch
            // is needed. index starts at 0, and a change shows on the next rebind.
            cacheView.L1.setBackgroundResource(R.color.colorAccent);
        }else {
            cacheView.L1.setBackgroundResource(android.R.color.transparent);
        }
        // A row that is not a ResBean is printed, and its view is returned without loading an
        // image.
        try {
            ResBean resBean = (ResBean) data.get(position);
            Glide.with(activity).load(resBean.thoumlimage).into(cacheView.imageOne);
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    public void setindex(int index){
        this.index = index;
    }
}
