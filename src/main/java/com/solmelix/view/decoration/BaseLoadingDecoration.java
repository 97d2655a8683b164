/*
 * Reserves space under the last list item and keeps redrawing a loading footer there. Every
 * onDrawOver draws through drawLoading and schedules message 1 after delayMillis. The handler
 * invalidates the RecyclerView only while its last item is visible, which calls onDrawOver again,
 * so the footer animates in steps of delayMillis and stops once the last item scrolls away.
 */
package com.solmelix.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.view.download.LayoutPositionHelper;

public class BaseLoadingDecoration extends RecyclerView.ItemDecoration {
    protected LayoutPositionHelper layoutHelper;
    protected long delayMillis = 150;// default delayMillis to refresh
    protected RecyclerView recyclerView;
    protected int height = 100;
    protected String text;

    public BaseLoadingDecoration(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        layoutHelper = new LayoutPositionHelper();
    }

    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the final adapter position gets bottom space of getHeight(), 100 pixels by default,
        // where the footer is drawn.
        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, getHeight());
        }
    }

    // redraws while the last item is visible
    protected Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int count = 0;
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                count = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutHelper.findLastVisibleItemPosition(recyclerView.getLayoutManager());
                if (lastVisibleItemPosition == count - 1) {
                    recyclerView.invalidate();
                }
            }
        }
    };

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Removing the pending message first keeps at most one refresh queued, however often the
        // list redraws.
        refreshHandler.removeMessages(1);
        drawLoading(c, parent);
        refreshHandler.sendEmptyMessageDelayed(1, delayMillis);
    }

    /**
     * Subclasses override this, because the base version throws.
     */
    protected void drawLoading(Canvas c, RecyclerView parent) {
        throw new NullPointerException();
    }
}
