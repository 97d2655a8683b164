/*
 * Binds a page of gifts to grid cells that show each gift's image, name and value, and tracks one
 * selected position (-1 for none), which it highlights. Each cell reuses a CacheView holder stored
 * as the view's tag. Tapping a cell's container records its position, redraws the grid and passes
 * the gift to the click listener. Callers can also move the selection with setindex, which redraws
 * too.
 */
package com.pridatra.npc.besthairdresser.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.solmelix.bean.CacheView;
import com.pridatra.npc.besthairdresser.R;

import java.util.List;

public  class GiftAdapter extends BaseAdapter implements View.OnClickListener {
    private List<GiftBean> data;
    /**
     * Selected position within this adapter's list; -1 means nothing is selected, and getView
     * highlights only the cell whose position matches.
     */
    public   int  mIndex=-1;
    Activity mActivity;
    /**
     * Holder of the cell being bound; it is reassigned on every getView call, so it refers to the
     * current cell only during that call.
     */
    CacheView cacheview;
    private OnItemClickListener mOnItemClickListener = null;
    private OnViewItemLongClickListener mOnItemLongClickListener = null;
    public interface OnItemClickListener {
        void onItemClick(View view, GiftBean gift, int position, GiftAdapter adapter);
    }
    public interface OnViewItemLongClickListener {
        void onItemLongClick(View view, GiftBean gift);
    }
    public GiftAdapter(Activity mActivity, List<GiftBean> data){
        this.mActivity = mActivity;
        this.data = data;
    }
    public void setdata(Activity mActivity, List<GiftBean> data){
        this.mActivity = mActivity;
        this.data = data;
    }

    public void setdata( List<GiftBean> data){
        this.data = data;
    }


    @Override
    public int getCount()
    {
        return data.size();
    }
    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the GiftBean; callers get the gift through
        // getdata().
        return position;
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        // Views are inflated and looked up only for new cells; recycled views carry their
        // CacheView in the tag.
        if (null == view)
        {
            view = mActivity.getLayoutInflater().inflate(R.layout.gift_item_ui, null);
            cacheview = new CacheView();
            cacheview.imageOne = view.findViewById(R.id.icon_gift_seller);
            cacheview.textview1 = view.findViewById(R.id.tv_gift_price_seller);
            cacheview.textview2 = view.findViewById(R.id.tv_gift_num_seller);
            cacheview.textview3 = view.findViewById(R.id.flagview);
            cacheview.R1     = view.findViewById(R.id.view_myGift);
            view.setTag(cacheview);
        }
        else
        {
            cacheview = (CacheView) view.getTag();
        }
        GiftBean gift = data.get(position);



        Glide.with(mActivity).load(gift.imgpath).into( cacheview.imageOne);
        cacheview. textview1.setText(gift.name);
        cacheview. textview2.setText(gift.value+"");

        // The position is stored on the container so onClick can tell which gift was tapped.
        cacheview.R1.setTag(position);
        cacheview.R1.setOnClickListener(this);
        // The background is set in both branches because a recycled cell may still carry the
        // highlight from an earlier position.
        if(mIndex==position){
            cacheview.R1.setBackgroundResource(R.drawable.mine_recharge_item_nor);
        }else{
            cacheview.R1.setBackgroundColor(ContextCompat.getColor(mActivity,android.R.color.transparent));
        }

        return view;
    }

    public void  setindex(int index){
        mIndex=index;
        // notifyDataSetChanged makes getView run again, so the highlight moves to the new index.
        this.notifyDataSetChanged();
    }

    public  int  getIndex(){
        return   mIndex;
    }


    public  List<GiftBean> getdata(){
        return   data;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.view_myGift){
            // Reads back the position stored in getView; notifying before the listener runs
            // redraws this page's highlight.
            int position = Integer.parseInt(v.getTag().toString());
            mIndex=position;
            this.notifyDataSetChanged();
            mOnItemClickListener.onItemClick(v,
                    data.get(position), mIndex, this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnItemLongClickListener(
            OnViewItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }
}
