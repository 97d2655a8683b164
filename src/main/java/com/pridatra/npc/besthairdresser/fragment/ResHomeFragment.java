/*
 * Builds a tabbed pager of content feeds, adding a fifth tab only when the stored "adview" flag is
 * true. onCreateView inflates the same layout as the message screen and finds its TabLayout and
 * ViewPager. onActivityCreated then builds the tab list and the pager. setupPager runs after the
 * third, fourth and final tab, each time replacing the adapter and re-linking the tabs, so the
 * last run reflects the complete list.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmelix.uitl.SpUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.TabInfo;
import com.pridatra.npc.besthairdresser.adapter.ViewPageFragmentSAdapter;
import com.pridatra.npc.besthairdresser.util.LoadingDialogHelper;
import com.pridatra.npc.besthairdresser.view.ViewPagerTabHelper;

import java.util.ArrayList;
import java.util.List;

public class ResHomeFragment extends Fragment {
    View rootView;
    ViewPageFragmentSAdapter pagerAdapter;
    List<TabInfo> tabItems = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * In order, the tab types are -2, -1, 1, 0 and, optionally, 2. With adview true there are five
     * tabs; otherwise there are four.
     */
    private void setupTabs() {
        LoadingDialogHelper.show(getActivity(), true);
        tabItems.clear();
        {
            TabInfo tab = new TabInfo();
            tab.titleName = "关注";
            tab.type = -2;
            tab.isSelf = false;
            tabItems.add(tab);
        }
        {
            TabInfo tab = new TabInfo();
            tab.titleName = "推荐";
            tab.type = -1;
            tab.isSelf = false;
            tabItems.add(tab);
        }

        {
            TabInfo tab = new TabInfo();
            tab.titleName = "图片";
            tab.type = 1;
            tab.isSelf = false;
            tabItems.add(tab);
        }
        setupPager(tabItems);
        {
            TabInfo tab = new TabInfo();
            tab.titleName = "文字";
            tab.type = 0;
            tab.isSelf = false;
            tabItems.add(tab);
        }
        setupPager(tabItems);
        // The flag is read only while setupTabs runs. A later change has no effect until the tabs
        // are built again.
        boolean adview = SpUtil.getInstance(getActivity()).getBoolean("adview");
        if (adview) {
            TabInfo tab = new TabInfo();
            tab.titleName = "视频";
            tab.type = 2;
            tab.isSelf = false;
            tabItems.add(tab);
        }
        setupPager(tabItems);
        LoadingDialogHelper.dismiss();
    }

    private void setupPager(List<TabInfo> tabItems) {
        pagerAdapter = new ViewPageFragmentSAdapter(getActivity(), getChildFragmentManager(), tabItems);
        // The offscreen limit equals the tab count, so with five tabs all five pages stay loaded.
        viewPager.setOffscreenPageLimit(tabItems.size());
        viewPager.setAdapter(pagerAdapter);
        // Opens on index 1, the type -1 entry, rather than on the first tab.
        viewPager.setCurrentItem(1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        new ViewPagerTabHelper(getActivity(), viewPager, tabLayout).setup(tabItems);
    }

    public ResHomeFragment() {

    }


    public static ResHomeFragment newInstance() {
        ResHomeFragment fragment = new ResHomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    void findViews() {
        tabLayout = rootView.findViewById(R.id.tablayout);
        viewPager = rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupTabs();
        setupExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses fragment_message, so that layout must contain the tablayout and viewpager ids
        // that findViews looks up.
        rootView = inflater.inflate(R.layout.fragment_message, null);
        findViews();
        return rootView;
    }


    private void setupExtras() {

    }
}
