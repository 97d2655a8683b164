/*
 * Shows DrawImageGroup images in a single-choice list: Glide loads each group's path, and a mask
 * and a check icon mark the group whose isCheck flag is set. The selection lives in the data items
 * rather than in the views, so every rebind shows it correctly. A tap clears every flag, checks
 * the tapped group, refreshes all rows and then tells the OnImageSelectedListener.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.DrawImageGroup;

import common.base.adapter.BaseRecyclerAdapter;

import java.util.Iterator;
import java.util.List;

public class ImageSelectAdapter extends BaseRecyclerAdapter<DrawImageGroup> implements View.OnClickListener {
    Context context;
    public ImageSelectAdapter(Context context) {
        super(context);
        this.context=context;
    }
    public interface OnImageSelectedListener {
        void onImageSelected(DrawImageGroup imageGroup);
    }
    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder=(ImageViewHolder)holder;
        // items, inflater and getItems are inherited from BaseRecyclerAdapter.
        DrawImageGroup group=items.get(position);
        // A load error is only logged; the tag, the listener and the selection marks below are
        // still set.
        try {
            Glide.with(context).load(group.path).into(imageHolder.imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
        imageHolder.itemLayout.setTag(group);
        imageHolder.itemLayout.setOnClickListener(this);
        // Both branches are needed because holders are recycled and may still show a mask left
        // from an earlier row.
        if(group.isCheck){
            imageHolder.selectedMask.setVisibility(View.VISIBLE);
            imageHolder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            imageHolder.selectedMask.setVisibility(View.GONE);
            imageHolder.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_select_image,parent,false);
        return new ImageViewHolder(view);
    }
    /**
     * Resets isCheck on every group, so at most one group stays checked after a tap.
     */
    void clearSelection(){
        List<DrawImageGroup> groups=getItems();
        Iterator<DrawImageGroup> iterator = groups.iterator();
        while(iterator.hasNext()) {
            DrawImageGroup group = iterator.next();
            group.isCheck = false;
        }
    }
    public void setListener(OnImageSelectedListener listener) {
        this.listener= listener;
    }
    OnImageSelectedListener listener;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_item:{
                // Example: group 2 is checked and the user taps group 5. All flags go false, group
                // 5 becomes true, and the full refresh removes the mark from 2 and shows it on 5.
                clearSelection();
                DrawImageGroup select=(DrawImageGroup)v.getTag();
                select.isCheck=true;
                // A full refresh is used because the position of the previously checked row is not
                // kept anywhere.
                notifyDataSetChanged();
                if(listener!=null){
                    listener.onImageSelected(select);
                }
            }
            break;
        }
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder=(ImageViewHolder)holder;
        }
        super.onViewRecycled(holder);
    }
    @Override
    public int getItemType(int position) {
        // All rows share one view type.
        return 0;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        private View selectedMask;
        View checkIcon;
        RelativeLayout itemLayout;
        public ImageViewHolder(View itemView) {
            super(itemView);
            checkIcon=itemView.findViewById(R.id.selected_icon);
            imageView=itemView.findViewById(R.id.imageview);
            itemLayout=itemView.findViewById(R.id.layout_item);
            selectedMask=itemView.findViewById(R.id.selected_mask);
        }
    }
}
