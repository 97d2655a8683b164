package com.solmelix.view;

/** Calls onLoadMore when a downward scroll settles on the last item. */
public abstract class OnLoadMoreListener extends RecyclerOnScrollListener {
}
