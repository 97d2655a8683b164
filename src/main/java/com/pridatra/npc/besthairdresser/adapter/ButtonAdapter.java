/*
 * Shows each item of a list as a single button labelled with the "Name" value of its
 * ContentValues, and gives the row at selectedPosition inverted colours. Whoever owns the list
 * moves the highlight through setSelectedPosition and must then refresh the list, because nothing
 * here redraws. Each button carries its ContentValues as its tag and opens a one-item context menu
 * on long press.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.ContentValues;
import android.os.Build;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pridatra.npc.besthairdresser.R;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ItemHolder;

public class ButtonAdapter extends BaseListAdapter  implements View.OnCreateContextMenuListener {
    /**
     * Holds the holder of the row bound most recently and is reused across getView calls, so it
     * only has meaning inside one call.
     */
    private ItemHolder holder;
    /**
     * Java sets this to 0 by default, so the first row is highlighted until a position is set; a
     * value such as -1 matches no row.
     */
    private int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_singlebutton, null);
            holder = new ItemHolder();
            holder.button = view.findViewById(R.id.button_push);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        if (selectedPosition == position) {
            // Context.getColor needs API 23; older devices go through the deprecated Resources
            // call and get the same colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.button.setBackgroundColor(activity.getColor(R.color.bottle_selected_button_normal));
                holder.button.setTextColor(activity.getColor(R.color.white));
            } else {
                holder.button.setBackgroundColor(activity.getResources().getColor(R.color.bottle_selected_button_normal));
                holder.button.setTextColor(activity.getResources().getColor(R.color.white));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.button.setBackgroundColor(activity.getColor(R.color.white));
                holder.button.setTextColor(activity.getColor(R.color.bottle_selected_button_normal));
            } else {
                holder.button.setBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.button.setTextColor(activity.getResources().getColor(R.color.bottle_selected_button_normal));
            }
        }

        // activity and items are inherited from BaseListAdapter. On any failure, such as an item
        // that is not ContentValues, the error is only printed and the button keeps the text and
        // tag of the row it showed before.
        try {
            ContentValues cv = (ContentValues) items.get(position);
            String asString = cv.getAsString("Name");
            holder.button.setText(asString);
            holder.button.setTag(cv);
            holder.button.setOnCreateContextMenuListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("操作");
        MenuItem mi = menu.add(0, R.id.action_delete, 0, "删除");
        // The menu item carries the pressed button, and that button's tag is the row's
        // ContentValues, so the menu handler can tell which row to act on.
        mi.setActionView(v);
    }

}
