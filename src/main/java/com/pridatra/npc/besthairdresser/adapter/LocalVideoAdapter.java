/*
 * Shows local videos as a list of thumbnails in which tapping one makes it the only selected video
 * and reports it to a listener. Binding loads each thumbnail with Glide from the bean's path. Both
 * check views are shown only when the bean's isCheck is set. The container holds its VideoBean as
 * a tag so that the shared click handler can find the bean. A click clears isCheck on the list,
 * sets it on the tapped bean, redraws every row, then calls the listener if one is set.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.solmelix.baseadapter.BaseRclvAdapter;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.VideoBean;

import java.util.Iterator;

public class LocalVideoAdapter extends BaseRclvAdapter<VideoBean> implements View.OnClickListener{
    Context context;
    public LocalVideoAdapter(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Every position maps to the single item type 0, so onCreateItemViewHolder ignores its type
     * argument and always inflates the same layout.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalVideoAdapter.VideoViewHolder viewHolder = (LocalVideoAdapter.VideoViewHolder) holder;
        VideoBean info = items.get(position);
        //加载缩略图
        try {
            // If Glide throws here, the exception is only printed, and the row still gets its tag,
            // click listener and check state below.
            Glide.with(context).load(info.path).into(viewHolder.thumbnail);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Rows are recycled, so the tag and listener are set again on every bind. The tag is the
        // only way onClick learns which bean was tapped.
        viewHolder.container.setTag(info);
        viewHolder.container.setOnClickListener(this);

        // Both branches set both views because a recycled holder may still show the checked state
        // of the row it last displayed.
        if(info.isCheck){
            viewHolder.checkedMark.setVisibility(View.VISIBLE);
            viewHolder.checkView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.checkedMark.setVisibility(View.GONE);
            viewHolder.checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.item_local_video,viewGroup,false);
        LocalVideoAdapter.VideoViewHolder viewHolder = new LocalVideoAdapter.VideoViewHolder(view);
        return viewHolder;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail;
        View checkedMark;
        RelativeLayout container;
        View checkView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.checkview);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            container = itemView.findViewById(R.id.rl_container);
            checkedMark = itemView.findViewById(R.id.checkedName);

        }
    }

    /**
     * Only sets isCheck to false on each bean and does not redraw, so the caller must notify the
     * adapter afterwards, as onClick does.
     */
    void clearSelection(){
        Iterator<VideoBean> iterator = getList().iterator();
        while (iterator.hasNext()){
            VideoBean bean = iterator.next();
            bean.isCheck = false;
        }
    }

    /**
     * Null until setOnVideoSelectedListener is called. While it is null, onClick still updates the
     * selection but skips the callback.
     */
    OnVideoSelectedListener listener;
    public interface OnVideoSelectedListener{
        public void onVideoSelected(VideoBean videoBean);
    }

    public void setOnVideoSelectedListener(OnVideoSelectedListener ls){
        listener = ls;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_container:
                //选择视频
                clearSelection();
                // Clearing before marking keeps at most one bean checked: tapping B after A leaves
                // only B true. The tapped view's tag is the bean bound to that row.
                VideoBean videoBean = (VideoBean)view.getTag();
                videoBean.isCheck = true;
                // A full refresh is used because both the previously checked row and the new one
                // must be rebound, and the old position is not tracked.
                notifyDataSetChanged();

                // The listener runs after the refresh, so the list already shows the new selection
                // when it is called.
                if(listener != null){
                    listener.onVideoSelected(videoBean);
                }
                break;

            default:

                break;
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(holder != null && holder instanceof LocalVideoAdapter.VideoViewHolder){

            LocalVideoAdapter.VideoViewHolder viewHolder = (LocalVideoAdapter.VideoViewHolder)holder;

        }
        super.onViewRecycled(holder);

    }

}
