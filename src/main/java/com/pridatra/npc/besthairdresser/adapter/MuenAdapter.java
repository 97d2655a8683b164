/*
 * Renders one button per ContentValues row, labelled from its "Name" value. The row at index shows
 * white text on gray, and the others show gray text on white. Each button carries its row as its
 * tag and registers this adapter for long-press context menus. The menu item built in
 * onCreateContextMenu can therefore lead back to the row it was opened on.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.ContentValues;
import android.os.Build;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;

public class MuenAdapter extends JAdapter implements View.OnCreateContextMenuListener {
    private CacheView cacheView;
    private int index;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.muen_item_ui, null);
            cacheView = new CacheView();
            cacheView.but1 = convertView.findViewById(R.id.bt_1);
            convertView.setTag(cacheView);
        } else {
            cacheView = (CacheView) convertView.getTag();
        }
        // index defaults to 0; a new value from setindex takes effect only when rows are bound
        // again.
        if (index == position){
            // Context.getColor requires API 23; earlier versions use the Resources lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cacheView.but1.setBackgroundColor(activity.getColor(R.color.colorgray));
                cacheView.but1.setTextColor(activity.getColor(R.color.white));
            }else {
                cacheView.but1.setBackgroundColor(activity.getResources().getColor(R.color.colorgray));
                cacheView.but1.setTextColor(activity.getResources().getColor(R.color.white));
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cacheView.but1.setBackgroundColor(activity.getColor(R.color.white));
                cacheView.but1.setTextColor(activity.getColor(R.color.colorgray));
            }else {
                cacheView.but1.setBackgroundColor(activity.getResources().getColor(R.color.white));
                cacheView.but1.setTextColor(activity.getResources().getColor(R.color.colorgray));
            }
        }
        try {
            ContentValues contentValues = (ContentValues) data.get(position);
            String name = contentValues.getAsString("Name");
            cacheView.but1.setText(name);

            // The tag is set on every bind, so a recycled button points at the row it now shows.
            cacheView.but1.setTag(contentValues);
            cacheView.but1.setOnCreateContextMenuListener(this);

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    public void setindex(int index){
        this.index = index;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("操作");
        MenuItem menuItem = menu.add(Menu.NONE, R.id.action_delete, 0, "删除");
        menuItem.setActionView(v);
    }
}
