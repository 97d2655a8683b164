/*
 * Keeps a row of dot images in step with a ViewPager and passes every page event on to one
 * optional extra listener.
 */
package com.solmelix.view.pager;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * viewPage指示符的监听，可以添加自己的监听
 */
public class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> indicatorViews;
    private int[] dotResIds;
    private ViewPager.OnPageChangeListener listener;

    /**
     * @param indicatorViews 指示符视图集合
     * @param dotResIds      指示符资源id的数组，[0]为未选中，[1]为选中
     */
    public PageIndicatorListener(ArrayList<ImageView> indicatorViews, int[] dotResIds) {
        this.indicatorViews = indicatorViews;
        this.dotResIds = dotResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null)
            listener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null)
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {

        // Marks the selected dot with dotResIds[1] and every other one with dotResIds[0]. position
        // must index into indicatorViews, and dotResIds needs two entries.
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(position).setImageResource(dotResIds[1]);
            if (position != i) {
                indicatorViews.get(i).setImageResource(dotResIds[0]);
            }
        }
        // The extra listener hears the selection only after the dots are updated.
        if (listener != null)
            listener.onPageSelected(position);
    }

    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
