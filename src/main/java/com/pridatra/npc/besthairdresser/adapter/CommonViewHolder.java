/*
 * A view holder that also fits the ListView convertView pattern. inflateOrReuse either inflates a
 * layout and stores the new holder as the root view's tag, or takes the holder back from a
 * recycled view's tag and updates its position. findView caches child lookups by id, so repeated
 * binds avoid searching the view tree.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {


    private Context context;
    private View itemView;
    private SparseArray<View> views;
    private int layoutId;
    private int position;



    public CommonViewHolder(Context context, View itemView,ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<>();
        // Storing the holder as the tag is what lets inflateOrReuse recover it. A view built with
        // the two-argument constructor carries no such tag, so it must not be passed to
        // inflateOrReuse as convertView.
        this.itemView.setTag(this);
    }

    /**
     * convertView must be null or a root view created through the four-argument constructor.
     * Otherwise the tag cast or the position update fails.
     */
    public static CommonViewHolder inflateOrReuse(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            CommonViewHolder holder = new CommonViewHolder(context, itemView,parent, position);
            holder.layoutId = layoutId;
            return holder;
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }


    /**
     * 通过id获取控件
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T findView(int id) {
        // An id found once is served from the SparseArray. An id the tree lacks stores null, so it
        // is searched again on the next call. The cast is unchecked, so a wrong T fails with
        // ClassCastException where the caller assigns the result.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        return (T) view;
    }

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();

    }

}
