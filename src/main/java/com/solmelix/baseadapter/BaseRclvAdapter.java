package com.solmelix.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one list, with a has-more flag for paging. Subclasses override one
 * of three hook sets: getItemType / onCreateItemViewHolder / onBindItemViewHolder,
 * getContentItemType / onCreateContentItemViewHolder / onBindContentItemView, or
 * getViewType / createHolder / bindHolder. list, mList and dataList are the same list.
 */
public abstract class BaseRclvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater inflater;
    protected final LayoutInflater mInflater;
    protected List<T> list = new ArrayList<>();
    protected List<T> mList = list;
    protected List<T> dataList = list;
    private boolean hasMore;

    public BaseRclvAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mInflater = inflater;
    }

    public void setData(List<T> data) {
        list = data;
        mList = data;
        dataList = data;
    }

    public List<T> getData() {
        return list;
    }

    public List<T> getList() {
        return list;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public int getItemType(int position) {
        return getContentItemType(position);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentItemViewHolder(parent, viewType);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindContentItemView(holder, position);
    }

    public int getContentItemType(int position) {
        return getViewType(position);
    }

    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public int getViewType(int position) {
        return 0;
    }

    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("override onCreateItemViewHolder, onCreateContentItemViewHolder or createHolder");
    }

    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
