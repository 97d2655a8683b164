/*
 * Renders a grid of DrawImageBean thumbnails, loading each imagepath with Glide into a freshly
 * inflated grid item. DrawTextHistoryAdapter creates one of these for each file row.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.DrawImageBean;

public class DrawimageHistoryAdapter extends JAdapter implements View.OnClickListener{



    /**
     * convertView is never reused, so each call inflates and binds a new item and logs the path
     * under the tag "aa".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout=(LinearLayout)activity.getLayoutInflater().inflate(R.layout.grid_image_item,null);
        cacheview=new CacheView();
        cacheview.imageOne=layout.findViewById(R.id.imageview);
        layout.setTag(cacheview);
        DrawImageBean dBean= (DrawImageBean)data.get(position);
        Log.i("aa",dBean.imagepath+"==========");
        Glide.with(activity).load(dBean.imagepath).into(cacheview.imageOne);
        return layout;
    }

    private CacheView cacheview;

    /**
     * No view is given this listener here, so onClick runs only if another class attaches it.
     */
    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.imageview:

              break;
          default:
              break;
      }



    }


}
