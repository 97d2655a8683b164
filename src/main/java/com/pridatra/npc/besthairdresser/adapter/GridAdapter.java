/*
 * Shows a grid of text cells labelled from SvgID.number_text. Tapping a cell opens DrawIngActivity
 * with that cell's path, label and index, plus the flag stored by setArray. The cell count is
 * whatever setcount last stored, so it must not exceed the length of SvgID.number_text or
 * SvgID.txt_paths.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ui.DrawIngActivity;
import com.pridatra.npc.besthairdresser.util.SvgID;

public class GridAdapter extends JAdapter implements View.OnClickListener {
    private CacheView cacheview;
    private String imageurl;
    private int size;
    int flag;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.grid_view_item, null);
        cacheview = new CacheView();
        cacheview.TOne = (TextView) linearLayout.findViewById(R.id.text);
        linearLayout.setTag(cacheview);
        cacheview.TOne.setText(SvgID.number_text[position]);
        // The position is kept as the tag and parsed back in onClick, where the boxed Integer's
        // toString gives its decimal digits.
        cacheview.TOne.setTag(position);
        cacheview.TOne.setOnClickListener(this);
        return  linearLayout;
    }
    public void setArray(int value){
        flag = value;
    }

    @Override
    public int getCount() {
        return size;
    }
    public void setcount(int count){
        size = count;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text:
                int bundle = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent();
                intent.setClass(activity, DrawIngActivity.class);
                // The same index selects the path and the label, so both arrays must line up
                // position by position.
                intent.putExtra("value", SvgID.txt_paths[bundle]);
                intent.putExtra("intentkey_value",SvgID.number_text[bundle]);
                intent.putExtra("intentkey_mark",flag);
                intent.putExtra("intentkey_value_j",bundle);
                activity.startActivity(intent);
                break;
        }
    }
}
