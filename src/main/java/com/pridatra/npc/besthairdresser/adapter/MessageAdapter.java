/*
 * Shows message records held as ContentValues in item_message rows. For records whose "type" is
 * "text" it shows the title, message text and time; for any other type it hides the row layout.
 * Each row that is shown carries its ContentValues as its tag and offers a two-item context menu
 * on long press.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.npc.besthairdresser.R;

import common.base.adapter.BaseRecyclerAdapter;

public class MessageAdapter extends BaseRecyclerAdapter<ContentValues> implements View.OnClickListener, View.OnCreateContextMenuListener {
    Context context;

    public MessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        ContentValues cv = items.get(position);
        // "type" must be present, because equals is called on it; a record without it throws.
        String type = cv.getAsString("type");
        if (type.equals("text")) {
            String title = cv.getAsString("title");
            messageHolder.titleView.setText(title);
            String content = cv.getAsString("message");
            messageHolder.messageView.setText(content);
            String time = cv.getAsString("time");
            messageHolder.timeView.setText(time);
            messageHolder.timeView.setVisibility(View.VISIBLE);
            // The tag lets the click and menu handlers find the record behind the row.
            messageHolder.itemLayout.setTag(cv);
            messageHolder.itemLayout.setOnClickListener(this);
            // Set back to visible because a recycled holder may have been hidden earlier for a
            // record that was not text.
            messageHolder.itemLayout.setVisibility(View.VISIBLE);
            messageHolder.itemLayout.setOnCreateContextMenuListener(this);
        } else {
            messageHolder.itemLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("操作");
        // Both items, action_chapter and action_share, carry the long-pressed row as their action
        // view, so the menu handler reaches the record through that row's tag.
        MenuItem mi = menu.add(0, R.id.action_chapter, 0, "删除");
        mi.setActionView(v);
        mi = menu.add(0, R.id.action_share, 0, "退出");
        mi.setActionView(v);
    }

    @Override
    public int getItemType(int position) {
        // All rows share one view type.
        return 0;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView titleView;
        TextView timeView;
        RelativeLayout itemLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.textview_message);
            titleView = itemView.findViewById(R.id.textview_title);
            timeView = itemView.findViewById(R.id.textview_time);
            itemLayout = itemView.findViewById(R.id.rLayout);
        }
    }

}
