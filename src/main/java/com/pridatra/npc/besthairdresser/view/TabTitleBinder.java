/*
 * Turns a list of LoginInfo entries into custom tab titles on a TabLayout tied to a ViewPager.
 * setTabs links the layout to the pager and adds a listener that recolors the title text on
 * selection changes. It then inflates one title view per list entry and attaches it to the
 * matching tab. Only the tab at the pager's current item starts with a visible indicator and the
 * accent color.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.npc.besthairdresser.model.LoginInfo;
import com.pridatra.npc.besthairdresser.R;

import java.util.List;

public class TabTitleBinder {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<LoginInfo> tabs;
    private Context context;
    /**
     * Both text colors are resolved from resources once, in the constructor, and reused by the
     * initial build and by the listener.
     */
    private int selectedColor;
    private int unselectedColor;

    public TabTitleBinder(Context context, ViewPager viewPager, TabLayout tabLayout) {
        super();
        this.context = context;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        this.unselectedColor = ContextCompat.getColor(context, R.color.black_overlay);
    }

    private void updateTabColor(TabLayout.Tab tab, boolean selected) {
        // Tabs that have no custom view are left untouched, such as tabs past the end of the list.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        View customView = tab.getCustomView();
        TextView textView = customView.findViewById(R.id.tabTitle);
        textView.setTextColor(selected ? selectedColor : unselectedColor);
    }

    private void populateTabs() {
        final int tabCount = tabs.size();
        for (int i = 0; i < tabCount; i++) {
            try {
                View tab = LayoutInflater.from(context).inflate(R.layout.custom_tab_title, null);
                View indicator = tab.findViewById(R.id.tab_indicator);
                TextView tabTitle = tab.findViewById(R.id.tabTitle);
                tabTitle.setText(tabs.get(i).titleName);
                // Only the pager's current page gets the indicator and the selected color. Other
                // titles keep the layout's default text color until a selection change sets the
                // unselected color.
                if (i == viewPager.getCurrentItem()) {
                    indicator.setVisibility(View.VISIBLE);
                    tabTitle.setTextColor(selectedColor);
                } else {
                    indicator.setVisibility(View.GONE);
                }
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(tab);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 设置tab 如果总个数大于5用可滚动，否则用固定
     *
     * @param tabs tabs
     */
    public void setTabs(List<LoginInfo> tabs) {
        if (tabs == null) {
            return;
        }
        this.tabs = tabs;
        // More than five entries scroll, and five or fewer share the width: 6 entries give
        // MODE_SCROLLABLE, 5 give MODE_FIXED.
        tabLayout.setTabMode(tabs.size() > 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabColor(tab, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                updateTabColor(tab, true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This runs after setupWithViewPager, so getTabAt finds the tabs it created from the
        // pager.
        populateTabs();
    }

}
