/*
 * Hosts a two-tab pager. onCreateView inflates the layout, and findViews stores its TabLayout and
 * ViewPager in shared fields. onActivityCreated then builds the tab list and hands it to a
 * ViewPageFragmentMsgAdapter, which supplies each tab's page. findViews must run before setupTabs,
 * because setupPager uses both views. A loading dialog is shown while the setup runs.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.TabInfo;
import com.pridatra.npc.besthairdresser.adapter.ViewPageFragmentMsgAdapter;
import com.pridatra.npc.besthairdresser.util.LoadingDialogHelper;
import com.pridatra.npc.besthairdresser.view.ViewPagerTabHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    View rootView;

    ViewPageFragmentMsgAdapter pagerAdapter;
    /**
     * Rebuilt by setupTabs. The same list object goes to both the adapter and the tab helper.
     */
    List<TabInfo> tabItems = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Fills the list with two fixed entries, type -2 then type -1, and builds the pager from them.
     * Clearing first keeps a repeated call from doubling the tabs. The dialog is dismissed in the
     * same call once the setup has run.
     */
    private void setupTabs() {
        LoadingDialogHelper.show(getActivity(), true);
        tabItems.clear();
        {
            TabInfo tab = new TabInfo();
            tab.titleName="通知";
            tab.type=-2;
            tabItems.add(tab);
        }
        {
            TabInfo tab = new TabInfo();
            tab.titleName="评论";
            tab.type=-1;
            tabItems.add(tab);
        }
        setupPager(tabItems);
        LoadingDialogHelper.dismiss();
    }

    private void setupPager(List<TabInfo> tabItems) {
        pagerAdapter = new ViewPageFragmentMsgAdapter(getActivity(), getChildFragmentManager(), tabItems);
        // The offscreen limit equals the tab count (2 here), so every tab page stays alive instead
        // of being dropped and rebuilt on swipe.
        viewPager.setOffscreenPageLimit(tabItems.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Links the tab strip to the pager using the same list, so titles and pages line up by
        // index.
        new ViewPagerTabHelper(getActivity(), viewPager, tabLayout).setup(tabItems);
    }

    public MessageFragment() {

    }

    /**
     * The bundle is empty. It is attached so the fragment can be recreated through the no-arg
     * constructor.
     */
    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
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

        // Runs after onCreateView, so the views that findViews stored are already set.
        setupTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_message, null);
        findViews();
        return rootView;
    }
}
