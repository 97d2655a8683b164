/*
 * Pager adapter base: the page count is items.size(), and a page matches its key only if
 * instantiateItem returned that View itself.
 */
package com.solmelix.baseadapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;

import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter {
	public List<?> items;
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
