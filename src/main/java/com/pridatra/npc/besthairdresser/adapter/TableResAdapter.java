/*
 * Lists JCbean entries as buttons labelled with Name, each with an optional flag badge. The row at
 * index gets a gray background and red text, and the rest get a transparent background and white
 * text. Views are recycled through a CacheView holder kept as the tag.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.JCbean;

public class TableResAdapter extends JAdapter {
    private CacheView cacheView;
    private int index;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tabelres_item_ui, null);
            cacheView = new CacheView();
            cacheView.but1 = convertView.findViewById(R.id.bt_1);
            cacheView.R1 = convertView.findViewById(R.id.bglayout);
            cacheView.textview1 = convertView.findViewById(R.id.flagview);
            convertView.setTag(cacheView);
        } else {
            cacheView = (CacheView) convertView.getTag();
        }
        if (index == position) {
            // ContextCompat.getColor resolves colors on every API level, so no version branch is
            // needed here.
            cacheView.R1.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorgray));
            cacheView.but1.setTextColor(ContextCompat.getColor(activity, R.color.md_red_400));
        } else {
            cacheView.R1.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            cacheView.but1.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        try {
            JCbean cbean = (JCbean) data.get(position);
            cacheView.but1.setText(cbean.Name);
            // TextUtils.isEmpty is true for null and "", and either one hides the badge. Any other
            // flag is shown as its text.
            if (TextUtils.isEmpty(cbean.flag)){
                cacheView.textview1.setVisibility(View.GONE);
            }else {
                cacheView.textview1.setVisibility(View.VISIBLE);
                cacheView.textview1.setText(cbean.flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Only stores the position; the highlight moves when getView next runs.
     */
    public void setindex(int index) {
        this.index = index;
    }
}
