/*
 * Pages a list of prebuilt Views through a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that same view as the page key, isViewFromObject matches keys by
 * identity, and destroyItem removes the view again. setViews replaces the list, and getCount
 * follows its size.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import com.solmelix.baseadapter.BasePagerAdapter;

public class ViewPagerAdapter2 extends BasePagerAdapter {

	private ArrayList<View> views;

	public ViewPagerAdapter2(ArrayList<View> views) {
		this.views = views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// If the add fails, for example because the view already has a parent, the trace is
		// printed and the view is still returned as the key.
		try {
			((ViewPager) container).addView(views.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

}
