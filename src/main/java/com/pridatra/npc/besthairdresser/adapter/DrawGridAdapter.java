/*
 * Fills a grid with DrawImageBean images that Glide loads from each bean's imagepath. Tapping any
 * image opens DrawTextImageHistoryActivity for a result with request code 1, so the result comes
 * back to the host activity.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Intent;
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
import com.pridatra.npc.besthairdresser.ui.DrawTextImageHistoryActivity;

public class DrawGridAdapter extends JAdapter implements View.OnClickListener{
     

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new layout is inflated on every call and convertView is ignored, so no bound state
        // carries over from one position to another.
        LinearLayout layout=(LinearLayout)activity.getLayoutInflater().inflate(R.layout.item_draw_ui,null);
        cacheview=new CacheView();
        cacheview.imageOne=layout.findViewById(R.id.imageview);
        layout.setTag(cacheview);
        DrawImageBean dBean= (DrawImageBean)data.get(position);
        Log.i("aa",dBean.imagepath+"==========");
        Glide.with(activity).load(dBean.imagepath).into(cacheview.imageOne);
        // The adapter itself is the listener, and onClick tells views apart by id, not by
        // position, so every image opens the same screen.
        cacheview.imageOne.setOnClickListener(this);
        return layout;
    }

    private CacheView cacheview;

    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.imageview:
              Intent intent = new Intent();
              intent.setClass(activity,
                      DrawTextImageHistoryActivity.class);
              activity.startActivityForResult(intent, 1);
              break;
          default:
              break;
      }



    }


}
