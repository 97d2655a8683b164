/*
 * Shows a grid of numbered PNG images built from the URL prefix set through setimageurl. Each cell
 * is freshly inflated and filled by Glide.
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

public class ResGridAdapter extends JAdapter implements View.OnClickListener {
    private CacheView cacheview;
    private String imageurl;
    private int size;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.image_item, null);
        cacheview = new CacheView();
        cacheview.imageOne = linearLayout.findViewById(R.id.imageview);
        linearLayout.setTag(cacheview);
        // Positions start at 0 while file numbers start at 1, so position 0 loads prefix +
        // "1.png".
        Glide.with(activity).load(imageurl+(position+1)+".png").into(cacheview.imageOne);
        return  linearLayout;
    }
    public void setimageurl(String url){
        imageurl = url;
    }

    @Override
    public int getCount() {
        // Reports one more cell than the stored size: setcount(3) yields four cells, 1.png through
        // 4.png, and the default size 0 still yields one.
        return size + 1;
    }
    public void setcount(int count){
        size = count;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
