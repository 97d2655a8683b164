/*
 * Wraps another RecyclerView adapter and places header rows before its items, footer views after
 * them and, while loadMore is set, one loading row at the very end. Every position and view type
 * passes through this class. Header types are keys from 1000000 upward, the loading row uses
 * Integer.MIN_VALUE, and all other types go to the inner adapter, whose own types must avoid both.
 * Positions in the inner range are shifted down by the header count before the inner adapter sees
 * them. Subclasses bind the header rows, and grid and staggered layouts are told to give headers
 * and footers the full width.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pridatra.npc.besthairdresser.R;

/**
 * 为RecyclerView.Adapter添加HeadView和FooterView
 */
public abstract class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keyed by header view type. Each value is a one-entry map from the layout id given to
     * addHeader to that header's data.
     */
    private SparseArrayCompat<SparseArrayCompat> headers = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footers = new SparseArrayCompat<>();

    protected RecyclerView.Adapter innerAdapter;

    public WrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    private int getInnerItemCount() {
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    public void addHeader(int vt, Object header) {
        SparseArrayCompat headerlist = new SparseArrayCompat();
        // The key is size plus 1000000, so keys stay consecutive only while headers are appended:
        // the first header gets 1000000, the second 1000001.
        headerlist.put(vt, header);
        // header view types start at 1000000
        headers.put(headers.size() + 1000000, headerlist);
    }

    public int getFooterCount() {
        return footers.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public boolean isLoadMore() {
        return this.loadMore;
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 items, no footers and loadMore on give 8 positions. Positions 0-1
        // are headers, 2-6 are items and 7 is the loading row.
        int itemCount = getInnerItemCount() + getHeaderCount() + getFooterCount();
        if (isLoadMore())
            itemCount += 1;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // For a header position, the key at that index is its view type, so position 1 gives
        // 1000001.
        if (isHeader(position))
            return headers.keyAt(position);
        if (isFooter(position)) {
            // the last position is the load-more footer
            if (position == innerAdapter.getItemCount() + headers.size() + footers.size()) {
                if (isLoadMore())
                    return Integer.MIN_VALUE;
            }
            // Otherwise the offset into footers picks the key of the stored footer view.
            return footers.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        position -= getHeaderCount();
        return innerAdapter.getItemViewType(position);
    }

    public boolean isFooter(int position) {
        // The loading row also counts as a footer here.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public boolean isHeader(int position) {
        return getHeaderCount() > position;
    }

    public void bindFooter(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // With no inner items, the end view shows and the loader hides whatever loadMore says.
        // With items, the loader shows while more is loading, and otherwise the end view follows
        // showEnd.
        if (getInnerItemCount() > 0) {
            if (isLoadMore()) {
                footerHolder.loadingView.setVisibility(View.VISIBLE);
            } else {
                if (showEnd) {
                    footerHolder.endView.setVisibility(View.VISIBLE);
                } else {
                    footerHolder.endView.setVisibility(View.GONE);
                }
                footerHolder.loadingView.setVisibility(View.GONE);
            }

        } else {
            footerHolder.loadingView.setVisibility(View.GONE);
            footerHolder.endView.setVisibility(View.VISIBLE);
        }
    }

    public RecyclerView.ViewHolder createFooter(ViewGroup parent, int viewType) {
        // The loading row inflates layout_report, which must contain layoutload, layoutend and the
        // animated image.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_report, parent, false);
        return new FooterViewHolder(itemView);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void updateHeader(int position ,int headerType,Object headerData){
        // Replacing keeps the header's view type and swaps only its layout and data. A position at
        // or past the end appends instead, so with one header, position 3 becomes the header at
        // index 1 with key 1000001.
        if (headers.size() > position) {
            SparseArrayCompat headerlist = new SparseArrayCompat();
            headerlist.put(headerType, headerData);
            headers.setValueAt(position, headerlist);
        } else if (headers.size() == position) {
            addHeader(headerType, headerData);
        } else {
            addHeader(headerType, headerData);
        }
    }

    private boolean loadMore=false;

    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
    }

    private boolean showEnd=false;

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public View loadingView;
        private RelativeLayout endView;
        private AnimationDrawable animation;
        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView=itemView.findViewById(R.id.layoutload);
            endView=itemView.findViewById(R.id.layoutend);
            ImageView pandaImage=itemView.findViewById(R.id.image);
            // The image's drawable must be an AnimationDrawable, or this cast throws.
            animation=(AnimationDrawable) pandaImage.getDrawable();
            ViewTreeObserver vto = pandaImage.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // Starts the frames once the image is about to draw. Later calls do nothing
                    // while the animation runs, and returning true lets the draw go on.
                    animation.start();
                    return true;
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();
            // Header, footer and loading rows take the whole row width; inner rows keep the span
            // sizes the grid used before wrapping, or 1 if there is no earlier lookup.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int vt = getItemViewType(position);
                    if (headers.get(vt) != null) {
                        return gridManager.getSpanCount();
                    } else if (footers.get(vt) != null) {
                        return gridManager.getSpanCount();
                    } else if (vt == Integer.MIN_VALUE) {
                        return gridManager.getSpanCount();
                    } else if (originalLookup != null) {
                        return originalLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            int vt = getItemViewType(position);
            // The single key of the header's map is its layout id, which goes to bindHeader
            // together with the header data.
            int layoutId = headers.get(vt).keyAt(0);
            bindHeader((CommonViewHolder) holder, position, layoutId, headers.get(vt).get(layoutId));
        } else if (isFooter(position)) {
            // Only the loading row is bound here; stored footer views are shown as they were
            // given.
            int vt = holder.getItemViewType();
            // This matches the last position only while loadMore adds that slot; in the example
            // above it is 2+5+0 = 7.
            if (position == getInnerItemCount() + getHeaderCount() + getFooterCount()) {
                if (vt == Integer.MIN_VALUE) {
                    bindFooter(holder, position);
                }
            }
        } else {
            int innerPosition = position - getHeaderCount();
            // The inner adapter sees its own positions, so wrapper position 4 with 2 headers
            // becomes 2.
            innerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headers.get(viewType) != null) {
            return CommonViewHolder.inflateOrReuse(parent.getContext(), null, parent, headers.get(viewType).keyAt(0), -1);
        } else if (footers.get(viewType) != null) {
            return new CommonViewHolder(parent.getContext(), footers.get(viewType));
        } else if (viewType == Integer.MIN_VALUE) {
            return createFooter(parent, viewType);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // The layout position decides this; without full span, staggered grids would put headers
        // and footers in a single column.
        int position = holder.getLayoutPosition();
        if (isHeader(position) || isFooter(position)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    /**
     * headerType is the layout id given to addHeader or updateHeader.
     */
    protected abstract void bindHeader(CommonViewHolder holder, int position, int headerType, Object headerData);

}
