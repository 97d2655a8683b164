/*
 * Displays a list of local drawable images whose resource ids come from setArray, highlighting the
 * row at index with the accent color. The count is the array length, so setArray must be called
 * before the list asks for getCount.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;

public class TempLateAdapter extends JAdapter {

    private CacheView cacheView;
    private int index;
    private int[] imgids;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.image_template_item, null);
            cacheView = new CacheView();
            cacheView.imageOne = convertView.findViewById(R.id.imageView1);
            cacheView.L1 = convertView.findViewById(R.id.l1);
            convertView.setTag(cacheView);
        } else {
            cacheView = (CacheView) convertView.getTag();
        }
        if (index == position){
            cacheView.L1.setBackgroundResource(R.color.colorAccent);
        }else {
            cacheView.L1.setBackgroundResource(android.R.color.transparent);
        }
        try {
            // A position past the array end throws, and the catch prints it before the row is
            // returned.
            cacheView.imageOne.setImageResource(imgids[position]);

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    public void setindex(int index){
        this.index = index;
    }
    /**
     * The array is kept as given rather than copied, so later changes to it show on the next
     * rebind.
     */
    public void setArray(int[] array){
        this.imgids = array;
    }

    @Override
    public int getCount() {
        // The count follows the array, so an empty array gives an empty list.
        return imgids.length;
    }
}
