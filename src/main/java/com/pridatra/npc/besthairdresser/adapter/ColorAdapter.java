/*
 * Shows a list of color ints as swatches in a RecyclerView, marking the swatch at mIndex with a
 * check view and showing a color-picker control only at position 0. Taps on a swatch or on the
 * picker go to the adapter's child-click listener.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.npc.besthairdresser.R;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Activity mActivity;
    View colorView;
    View checkview_item;
    View colorpick_item;
    /**
     * Defaults to 0, so the first swatch is checked until setSelectIndex changes it.
     */
    int mIndex;

    public ColorAdapter(List<Integer> imgs, Activity activity){
        super(R.layout.item_color_res, imgs);
        mActivity=activity;
    }



    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        colorView = helper.getView(R.id.color_item);
        colorView.setBackgroundColor(item);
        checkview_item=helper.getView(R.id.checkview_item);
        colorpick_item=helper.getView(R.id.colorpick_item);
        if (helper.getAdapterPosition()==mIndex){
            helper.setVisible(R.id.checkview_item,true);
        }else {
            helper.setVisible(R.id.checkview_item,false);
        }
        if (helper.getAdapterPosition()==0){
            helper.setVisible(R.id.colorpick_item,true);
        }else {
            helper.setVisible(R.id.colorpick_item,false);
        }
        helper.addOnClickListener(R.id.colorpick_item);
        helper.addOnClickListener(R.id.color_item);
    }
    /**
     * Only stores the index, so the caller must refresh the adapter for the check mark to move.
     */
    public void  setSelectIndex(int index){
        mIndex=index;
    }




}
