/*
 * Lists image thumbnails from ContentValues rows, loading each row's "image" URL with Glide. The
 * row at the stored index is painted blue and the others white. Rows are recycled through a
 * CacheView holder kept as the view's tag.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.ContentValues;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;

public class MadeEmojeadpter extends JAdapter {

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
        // index defaults to 0, so the first row is highlighted until setindex changes it. setindex
        // only stores the value, and rows pick it up the next time getView runs.
        if (index == position){
            // Context.getColor exists from API 23; older devices go through Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cacheView.L1.setBackgroundColor(activity.getColor(R.color.colorbule));
            }else {
                cacheView.L1.setBackgroundColor(activity.getResources().getColor(R.color.colorbule));
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cacheView.L1.setBackgroundColor(activity.getColor(R.color.white));
            }else {
                cacheView.L1.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }
        // Any failure here, such as a row that is not a ContentValues, is printed and the view is
        // still returned.
        try {
            ContentValues contentValues = (ContentValues) data.get(position);
            String url = contentValues.getAsString("image");
            Glide.with(activity).load(url).into(cacheView.imageOne);

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    public void setindex(int index){
        this.index = index;
    }
}
