/*
 * Binds a multi-type RecyclerView list of HairImage items: type 0 rows show an image and a name,
 * and type 1 rows host a native express ad through ExpressAdLoader. Tapping an image row records
 * its position as selected. When a listener is set, the tap also passes the item to
 * ItemClickListener. When an image row is bound, the selected row is drawn with the accent
 * background and the others with white. The view fields hold the views of the row bound most
 * recently, and each convert call overwrites them.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.callback.ItemClickListener;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;

import java.util.List;

public class TypedItemAdapter extends BaseMultiItemQuickAdapter<HairImage, BaseViewHolder> implements View.OnClickListener {
    public Activity activity;
    LinearLayout container;
    ItemClickListener listener;
    ImageView icon;
    ImageView overlay;
    ImageView photo;
    /**
     * Starts at 0, so the row at position 0 is highlighted until another row is selected.
     */
    int selectedPosition;
    TextView title;

    public TypedItemAdapter(List<HairImage> list, Activity activity) {
        super(list);
        this.activity = activity;
        addItemType(0, R.layout.simple_image);
        addItemType(1, R.layout.simple_ads);
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    // Type 0 is a hair image item, type 1 a native ad slot.
    protected void convert(BaseViewHolder baseViewHolder, HairImage hairImage) {
        int itemViewType = baseViewHolder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                // A new loader is created each time an ad row is bound, with that row's
                // nativeExpressAD layout as its container.
                new ExpressAdLoader().showAd((LinearLayout) baseViewHolder.getView(R.id.nativeExpressAD), this.activity, "YOUR_TYPED_LIST_AD_POS_ID");
            }
        } else {
            this.photo = (ImageView) baseViewHolder.getView(R.id.photo);
            this.overlay = (ImageView) baseViewHolder.getView(R.id.overlay);
            this.icon = (ImageView) baseViewHolder.getView(R.id.icon);
            this.title = (TextView) baseViewHolder.getView(R.id.title);
            this.container = (LinearLayout) baseViewHolder.getView(R.id.container);
            // If loading the image or setting the text fails, the error is printed and skipped, so
            // the highlight below is still applied to the container.
            try {
                Glide.with(this.activity).load(hairImage.imgpath).into(this.photo);
                this.title.setText(hairImage.name);
                // onClick parses this adapter position to find the tapped item.
                this.container.setTag(baseViewHolder.getAdapterPosition());
                this.container.setOnClickListener(this);
                this.overlay.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.selectedPosition == baseViewHolder.getAdapterPosition()) {
                this.container.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorAccentDark));
            } else {
                this.container.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.white));
            }
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.container) {
            int position = Integer.parseInt(view.getTag().toString());
            HairImage hairImage = getData().get(position);
            // The new position only changes a row's background the next time that row is bound by
            // convert.
            setSelectedPosition(position);
            if (this.listener != null) {
                setSelectedPosition(position);
                this.listener.onItemClick(hairImage);
            }
        }
    }
}
