/*
 * Builds custom tab titles for a TabLayout tied to a ViewPager from a list of LoginInfo entries,
 * with white as the selected color and every title at text size 16. setTabs links the layout to
 * the pager and adds a listener that recolors the title text on selection changes. It then
 * inflates one title view per entry for the matching tab. No indicator view is shown or hidden
 * here.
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

public class TabTitleSizedBinder {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<LoginInfo> tabs;
    private Context context;
    private int selectedColor;
    private int unselectedColor;

    public TabTitleSizedBinder(Context context, ViewPager viewPager, TabLayout tabLayout) {
        super();
        this.context = context;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.selectedColor = ContextCompat.getColor(context, R.color.white);
        this.unselectedColor = ContextCompat.getColor(context, R.color.black_overlay);
    }

    private void updateTabColor(TabLayout.Tab tab, boolean selected) {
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
                TextView tabTitle = tab.findViewById(R.id.tabTitle);
                // The float overload of setTextSize takes scaled pixels, so every title is 16sp
                // whatever size the layout declares.
                tabTitle.setTextSize(16);
                tabTitle.setText(tabs.get(i).titleName);
                // Only the current page's title is white at first. The rest keep the layout's text
                // color until a selection change sets the unselected color.
                if (i == viewPager.getCurrentItem()) {
                    tabTitle.setTextColor(selectedColor);
                }
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                // getTabAt returns null when the pager created fewer tabs than the list holds, so
                // those entries get no view.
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
        // Six or more entries scroll, and five or fewer are laid out fixed.
        tabLayout.setTabMode(tabs.size() > 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabColor(tab, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab's page, and then the title turns white.
                viewPager.setCurrentItem(tab.getPosition());
                updateTabColor(tab, true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        populateTabs();
    }

}
