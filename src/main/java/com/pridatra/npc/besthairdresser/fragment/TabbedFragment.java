/*
 * Hosts a two-tab pager whose tabs are built in code rather than fetched. onCreateView inflates
 * the layout and binds the TabLayout and ViewPager. onActivityCreated fills the tabs list with two
 * LoginInfo entries of types -2 and -1. It then hands the list to FirstTabPagerAdapter and
 * TabTitleSizedBinder.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.adapter.FirstTabPagerAdapter;
import com.pridatra.npc.besthairdresser.model.LoginInfo;
import com.pridatra.npc.besthairdresser.view.TabTitleSizedBinder;

import java.util.ArrayList;
import java.util.List;

public class TabbedFragment extends Fragment {
	View rootView;
	TabLayout tabLayout;
	ViewPager viewPager;

	FirstTabPagerAdapter pagerAdapter;
	List<LoginInfo> tabs = new ArrayList<LoginInfo>();

	public static TabbedFragment newInstance() {
		TabbedFragment f = new TabbedFragment();
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// bindViews must run after this, because it looks up the views through rootView.
		rootView = inflater.inflate(R.layout.fragment_tabbed, null);
		bindViews();
		return rootView;
	}

	void bindViews() {
		tabLayout = rootView.findViewById(R.id.tabLayout);
		viewPager = rootView.findViewById(R.id.viewPager);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadTabs();
	}

	private void loadTabs() {
		// The dialog is shown and dismissed within the same synchronous call, since the tabs need
		// no network.
		LoadingDialog.show(getActivity(), true);
		// The list is cleared first, so a second call to onActivityCreated rebuilds two tabs
		// rather than four.
		tabs.clear();
		LoginInfo tab0 = new LoginInfo();
		tab0.titleName = "通知";
		tab0.type = -2;
		tabs.add(tab0);
		LoginInfo tab1 = new LoginInfo();
		tab1.titleName = "评论";
		tab1.type = -1;
		tabs.add(tab1);

		setupPager(tabs);
		LoadingDialog.dismiss();
	}

	private void setupPager(List<LoginInfo> tabs) {
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		pagerAdapter = new FirstTabPagerAdapter(getActivity(), getChildFragmentManager(), tabs);
		// The limit equals the tab count (2), so both pages stay alive while the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(tabs.size());
		viewPager.setAdapter(pagerAdapter);

		// 设置ViewPager最开始的页面
		viewPager.setCurrentItem(0);

		// Fixed mode spreads the two tabs across the full width instead of scrolling them.
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		TabTitleSizedBinder titleBinder=new TabTitleSizedBinder(getActivity(), viewPager, tabLayout);
		titleBinder.setTabs(tabs);
	}
}
