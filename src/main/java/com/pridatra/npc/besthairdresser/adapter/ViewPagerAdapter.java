package com.pridatra.npc.besthairdresser.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solmelix.baseadapter.BasePagerAdapter;

import java.util.ArrayList;

/**
 * Pages are views built in advance. Each page's object is its view, so isViewFromObject compares
 * by identity.
 */
public class ViewPagerAdapter extends BasePagerAdapter {
    private ArrayList<View> pages;

    public ViewPagerAdapter(ArrayList<View> arrayList) {
        this.pages = arrayList;
    }

    public void setPages(ArrayList<View> arrayList) {
        this.pages = arrayList;
    }

    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView(this.pages.get(i));
    }

    public int getCount() {
        return this.pages.size();
    }

    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public Object instantiateItem(View view, int i) {
        // addView throws if the view already has a parent. The error is logged and the view is
        // still returned.
        try {
            ((ViewPager) view).addView(this.pages.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.pages.get(i);
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Empty, so no saved pager state is restored.
     */
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }
}
