/*
 * Adapts a list of items to a RecyclerView by passing the base adapter's create and bind callbacks
 * through two layers of overridable hooks, so a subclass can hook in at either level.
 */
package com.solmelix.baseadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over one list, with a has-more flag for paging. Subclasses override one
 * of two hook sets: getItemType / onCreateItemViewHolder / onBindItemViewHolder, or
 * getContentItemType / onCreateContentItemViewHolder / onBindContentItemView.
 */
public abstract class BaseRclvAdapter<T> extends common.ui.adapter.BaseRecyclerAdapter<T> {
    public BaseRclvAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the inherited items field itself, not a copy.
     */
    public List<T> getList() {
        return items;
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * By default this defers to getContentItemType, so a subclass that overrides neither gets type
     * 0 at every position.
     */
    public int getItemType(int position) {
        return getContentItemType(position);
    }

    /**
     * A subclass that overrides neither this nor onCreateContentItemViewHolder reaches the
     * throwing default below.
     */
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentItemViewHolder(parent, viewType);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindContentItemView(holder, position);
    }

    public int getContentItemType(int position) {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("override onCreateItemViewHolder or onCreateContentItemViewHolder");
    }

    /**
     * Empty default: a subclass that overrides neither bind hook has nothing bound to its rows.
     */
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
    }
}
