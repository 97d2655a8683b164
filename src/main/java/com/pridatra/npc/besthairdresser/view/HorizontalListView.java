/*
 * Lays out every adapter item side by side in one row, shifted left by offset. A drag reaches a
 * GestureDetector through dispatchTouchEvent, which calls scrollToOffset; that method clamps
 * offset and requests a new layout. Data changes, from the observer or from setAdapter, set
 * dataChanged so the next onLayout rebuilds all children from the adapter. Children are created
 * fresh on each rebuild and never recycled, so a child's index equals its adapter position.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A list laid out in one row, scrolled sideways by a drag; a tap clicks the item under it. */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled from the row's start, kept between 0 and content width minus view width.
     */
    private int offset;
    private boolean dataChanged;
    private final GestureDetector detector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to deliver the following
                // scroll and tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is positive when the finger moves left, which raises offset and moves the
                // content left under it.
                scrollToOffset(offset + (int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Uses the child index as the adapter position, which holds because every
                        // item is a child in adapter order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        offset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls the item at position to the start of the row. */
    @Override
    public void setSelection(int position) {
        if (position < getChildCount()) scrollToOffset(getChildAt(position).getLeft() + offset);
    }

    private void scrollToOffset(int newOffset) {
        // Child lefts are already shifted by -offset, so adding offset back gives the full content
        // width. For example, a last right edge of 500 at offset 100 means 600 pixels of content;
        // in a 400-wide view offset is then clamped to 0..200. Content narrower than the view
        // clamps to 0.
        int width = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + offset;
        offset = Math.max(0, Math.min(newOffset, width - getWidth()));
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = detector.onTouchEvent(ev);
        // The detector sees every event before the children do, and the event counts as handled if
        // either one took it.
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) return;
        int height = bottom - top;
        if (dataChanged) {
            dataChanged = false;
            // A full rebuild happens only after a data change; other layout passes just reposition
            // the existing children.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
                // Children are measured with unlimited width and at most the row's height.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        // Starting at -offset shifts the whole row left by the scroll amount.
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }
}
