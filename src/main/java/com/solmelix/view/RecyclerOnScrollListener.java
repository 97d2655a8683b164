/*
 * Scroll listener that calls onLoadMore when scrolling stops with the last item in view after
 * forward movement.
 */
package com.solmelix.view;

import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    
    /**
     * Reflects only the most recent onScrolled delta: true if dx or dy was positive, so a final
     * upward or leftward move cancels the trigger.
     */
    boolean hasScrolled=false;
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            if (lastChild != null){
                int lastChildBottom = lastChild.getBottom();
                int recyclerBottom = recyclerView.getBottom();
                int recyclerPadding = recyclerView.getPaddingBottom();
                int currentScrollPosition = recyclerView.getLayoutManager().getPosition(lastChild);
                // Example: with 20 items, loading starts when the last laid-out child is at
                // adapter position 19 and the last scroll step went down or right.
                if (hasScrolled&&currentScrollPosition == recyclerView.getLayoutManager().getItemCount() - 1){
                    Log.i("RECYCLEVIEW","滑动到底部了");
                    onLoadMore();
                }
                
            }
        }
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        hasScrolled=((dx>0)||(dy>0));
       
    }
    
    /**加载更多*/
    public abstract  void onLoadMore();
}
