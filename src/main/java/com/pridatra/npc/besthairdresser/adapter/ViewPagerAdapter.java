/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A page's view is added to the pager
 * when the page is instantiated and removed when it is destroyed, and the view itself serves as
 * the page's key object.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solmelix.baseadapter.BasePagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends BasePagerAdapter {
    private ArrayList<View> pages;

    public ViewPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    public void setPages(ArrayList<View> pages) {
        this.pages = pages;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.pages.get(position));
    }

    public int getCount() {
        return this.pages.size();
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * If adding the view fails, the error is printed and the view is still returned as the page
     * key.
     */
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView(this.pages.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.pages.get(position);
    }

    /**
     * This matches because instantiateItem returns the page view itself as the key.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The body is empty, so no saved pager state is restored.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
