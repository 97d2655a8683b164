/*
 * Shows a list of ResourcePath photos as cards in an AdapterView, loading each one with Glide and
 * sizing it by how many items there are. Both getCount and getView read the activity and the item
 * list without checks, so setActivity and setItems must be called before the adapter is displayed.
 * A tap on a card is routed through onClick. onClick reads the position stored on the card's tag
 * and hands it, together with the whole list, to the listener set by setOnImgItemClickListener.
 * Cells are reused through a CardViewHolder kept in each view's tag.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.ResourcePath;

import java.util.List;

public class CardPhotoAdapter extends BaseAdapter implements View.OnClickListener {
    Activity activity;
    private List<ResourcePath> items;
    int mode;
    /**
     * Holds the holder of whichever cell getView bound last. Each call overwrites it, so it only
     * means something within a single getView call.
     */
    CardViewHolder viewHolder;

    public List<ResourcePath> getItems() {
        return this.items;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(List<ResourcePath> list) {
        this.items = list;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the boxed position rather than the ResourcePath. Callers that need the data go
     * through getItems().
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // The first time a cell is needed, this inflates container_card_photo and keeps its four
        // child views in a new holder on the view's tag. A recycled view reuses that holder
        // instead of looking the views up again.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.container_card_photo, null);
            this.viewHolder = new CardViewHolder();
            this.viewHolder.photo = view.findViewById(R.id.photo);
            this.viewHolder.badge = view.findViewById(R.id.badge);
            this.viewHolder.card = view.findViewById(R.id.card);
            this.viewHolder.gifMark = view.findViewById(R.id.gif_mark);
            view.setTag(this.viewHolder);
        } else {
            this.viewHolder = (CardViewHolder) view.getTag();
        }
        // The fewer the photos, the taller each one is shown.
        ViewGroup.LayoutParams layoutParams = this.viewHolder.photo.getLayoutParams();
        // Heights are raw pixel values written into the existing layout params. For example, 3
        // items give each photo a height of 280, and 5 or more items fall through to the default
        // of 200.
        switch (this.items.size()) {
            case 1:
                layoutParams.height = 400;
                this.viewHolder.photo.setLayoutParams(layoutParams);
                break;
            case 2:
                layoutParams.height = 300;
                this.viewHolder.photo.setLayoutParams(layoutParams);
                break;
            case 3:
                layoutParams.height = 280;
                this.viewHolder.photo.setLayoutParams(layoutParams);
                break;
            case 4:
                layoutParams.height = 250;
                this.viewHolder.photo.setLayoutParams(layoutParams);
                break;
            default:
                layoutParams.height = 200;
                this.viewHolder.photo.setLayoutParams(layoutParams);
                break;
        }
        // The badge is hidden on every bind, so a recycled cell never keeps a badge that was
        // visible before.
        this.viewHolder.badge.setVisibility(View.GONE);
        ResourcePath resourcePath = this.items.get(position);
        // The position is stored on the card so that the shared onClick can tell which item was
        // tapped.
        this.viewHolder.card.setTag(position);
        this.viewHolder.card.setOnClickListener(this);
        // Paths that are empty or don't end in "gif" load with the gif mark hidden, while a path
        // ending in "gif" shows the mark. Every branch appends the same query suffix to the path
        // before passing it to Glide.
        if (TextUtils.isEmpty(resourcePath.imgPath) || !resourcePath.imgPath.endsWith("gif")) {
            Glide.with(this.activity).load(resourcePath.imgPath + "?imageView2/1/w/300/h/300").into(this.viewHolder.photo);
            this.viewHolder.gifMark.setVisibility(View.GONE);
        } else if (this.mode == 1) {
            Glide.with(this.activity).load(resourcePath.imgPath + "?imageView2/1/w/300/h/300").into(this.viewHolder.photo);
            this.viewHolder.gifMark.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this.activity).load(resourcePath.imgPath + "?imageView2/1/w/300/h/300").into(this.viewHolder.photo);
            this.viewHolder.gifMark.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void onClick(View view) {
        // The position is parsed back from the string form of the card's tag. The click is ignored
        // when no listener is set.
        if (view.getId() == R.id.card && this.imgClickListener != null) {
            this.imgClickListener.onImageClick(view, Integer.parseInt(view.getTag().toString()), getItems());
        }
    }

    private OnImgItemClickListener imgClickListener = null;

    public void setOnImgItemClickListener(OnImgItemClickListener onImgItemClickListener) {
        this.imgClickListener = onImgItemClickListener;
    }

    /**
     * Receives the tapped card, its position and the adapter's live item list.
     */
    public interface OnImgItemClickListener {
        void onImageClick(View view, int position, List<ResourcePath> images);
    }

    class CardViewHolder {
        public CardView card;
        public ImageView gifMark;
        public ImageView badge;
        public ImageView photo;

        CardViewHolder() {
        }
    }
}
