/*
 * Shows a list of hair images in which each entry is either a selectable picture row or a native
 * ad row, chosen by the entry's item type as registered in the constructor. Picture rows store
 * their adapter position in the row's tag and use this adapter as their click listener. A click
 * reads the position back, records it as the selection and passes the matching HairImage to the
 * ItemClickListener. The selected row gets the selected colour the next time it is bound.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.callback.ItemClickListener;

import com.pridatra.npc.besthairdresser.R;

import java.util.List;

public class EmojeCameraResAdapter extends BaseMultiItemQuickAdapter<HairImage, BaseViewHolder> implements View.OnClickListener {
    ItemClickListener onItemSelectListener;
    /**
     * Defaults to 0, so the first row is highlighted until another position is set.
     */
    int selectedPosition;
    public EmojeCameraResAdapter(List<HairImage> data, Activity activity) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.emoje_camera_item);
        addItemType(1, R.layout.emoje_camera_ad);
    
    }
  public   Activity activity;
    /**
     * These view fields are overwritten on every bind and only describe the row bound most
     * recently.
     */
    ImageView imageView;
    ImageView checkIcon;
     ImageView badgeImage;
     TextView titleText;
     LinearLayout itemLayout;
    @Override
    protected void convert(BaseViewHolder holder, HairImage item) {
            switch (holder.getItemViewType()) {
                case 0:
                    imageView = holder.getView(R.id.emoje_image);
                    checkIcon = holder.getView(R.id.emoje_check);
                    badgeImage = holder.getView(R.id.emoje_badge);
    
                    titleText = holder.getView(R.id.title);
                    itemLayout = holder.getView(R.id.emoje_item);
                    // A failure while loading the image or setting the text is printed and does
                    // not stop the background colour from being set below.
                    try {
                        Glide.with(activity).load(item.imgpath).into(imageView);
                        titleText.setText(item.name);
                        itemLayout.setTag(holder.getAdapterPosition());
                        itemLayout.setOnClickListener(this);
                        checkIcon.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(selectedPosition==holder.getAdapterPosition()){
                        itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.emoje_selected));
                    }else {
                        itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.emoje_unselected));
                    }


                    break;
                case 1:
                    LinearLayout adcontainer = holder.getView(R.id.emoje_ad_container);
                    // A new loader is created on each ad row bind, so a recycled ad row requests a
                    // fresh ad.
                    new ExpressAdLoader().showAd(adcontainer, activity, "YOUR_NATIVE_AD_POS_ID");
                    break;
                default:
                    break;
            }
    }
    public void setOnItemSelectListener(ItemClickListener listener) {
        onItemSelectListener = listener;
    }
    
    /**
     * Only stores the index; rows change colour when they are next bound, since no refresh is
     * requested here.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
       
    }
    
    @Override
    public void onClick(View v) {
        
        if (v.getId() == R.id.emoje_item) {
            // The tag holds the position set in convert, so this is the row's adapter position at
            // bind time.
            int position = Integer.parseInt(v.getTag().toString());
            HairImage emojiItem = getData().get(position);
            setSelectedPosition(position);
            if (onItemSelectListener != null) {
                setSelectedPosition(position);
                onItemSelectListener.onItemClick(emojiItem);
            }
            
        }
    }
}
