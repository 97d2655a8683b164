/*
 * Shows one row per ImageItem, with its name and drawable resource, in item_filter cells, and
 * reports a tap to a FilterChangeListener as the tapped row's index. setActivity and setItems must
 * run before the list lays out, because view creation and counting read them.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.ImageItem;
import com.pridatra.npc.besthairdresser.orc.FilterChangeListener;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> implements View.OnClickListener {
    private List<ImageItem> items;
    private Activity activity;
    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // A failing item, such as a bad resource id, is only logged, and the row keeps whatever an
        // earlier bind put there.
        try {
            holder.titleView.setText(items.get(position).imgName);
            holder.imageView.setImageResource(items.get(position).imgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position is stored as an Integer tag and parsed back in onClick. It is the position
        // at bind time, so the list must be rebound after items move.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(this);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_filter, parent,false));
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    class FilterViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView imageView;
        RelativeLayout itemLayout;
        public FilterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.imageview);
            itemLayout=itemView.findViewById(R.id.layout_item);
        }
    }
    /**
     * The listener is optional; with none set, a tap does nothing.
     */
    FilterChangeListener listener;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_item:{
                // The tag makes a round trip through text, for example Integer 3 becomes "3" and
                // then 3 again.
                int index=Integer.parseInt(v.getTag().toString());
                if(listener!=null){
                    listener.applyFilter(index);
                }
            }
            break;
        }
    }
    public void setOnImgFilterListener(FilterChangeListener listener) {
        this.listener= listener;
    }
}
