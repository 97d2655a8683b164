/*
 * Builds custom tab views, one per AnchorHomeBean title, for a TabLayout bound to a ViewPager, and
 * recolors tab text as the selection changes. init sets the tab mode, binds the pager, registers a
 * selection listener and then decorates the tabs that already exist. The listener moves the pager
 * and calls setTabSelected, which only affects tabs that setupTabView gave a custom view.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.AnchorHomeBean;

import java.util.List;

public class TabLayoutUtils {

    private List<AnchorHomeBean> dataList;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;

    private int textColorSelect;
    private int textColorUnselect;

    public TabLayoutUtils(Context context, ViewPager viewPager, TabLayout tabLayout) {
        this.context = context;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;

        textColorSelect = ContextCompat.getColor(context, R.color.colorAccent);
        textColorUnselect = ContextCompat.getColor(context, R.color.colorgray);

    }

    /**
     * A null list returns at once, with nothing bound and no listener. Tabs come from the pager's
     * adapter, so that adapter must be set first, and each non-null call adds one more listener.
     */
    public void init(List<AnchorHomeBean> dataList) {
        if (dataList == null) return;
        this.dataList = dataList;

        // More than five titles scroll: six titles give MODE_SCROLLABLE, while five give
        // MODE_FIXED.
        tabLayout.setTabMode(dataList.size()>5?TabLayout.MODE_SCROLLABLE:TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                setTabSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setupTabView();

    }

    private void setupTabView() {
        int size = dataList.size();
        View indicatorLine = null;
        TextView tabName = null;
        for (int i=0; i<size; i++) {
            // A failure on one tab is swallowed, so that tab keeps its default view and the loop
            // goes on.
            try {
                View itemTabView = LayoutInflater.from(context).inflate(R.layout.item_tab_home, null);
                indicatorLine = itemTabView.findViewById(R.id.indicator_line);
                tabName = itemTabView.findViewById(R.id.tab_name);

                tabName.setText(dataList.get(i).titleName);

                //当前页对应的tab选中
                if (i == viewPager.getCurrentItem()) {
                    indicatorLine.setVisibility(View.VISIBLE);
                    tabName.setTextColor(textColorSelect);
                } else {
                    // Unselected tabs keep the layout's default text color until their first
                    // onTabUnselected turns them colorgray.
                    indicatorLine.setVisibility(View.GONE);
                }

                // getTabAt returns null when the adapter has fewer pages than there are titles,
                // and those titles are skipped.
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(itemTabView);
                }
            } catch (Exception e) {
            }
        }
    }



    private void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null || tab.getCustomView() == null) return;
        View tabView = tab.getCustomView();
        TextView tabName = tabView.findViewById(R.id.tab_name);

        // Only the text color changes here; the indicator line keeps the visibility chosen when
        // setupTabView built the view.
        tabName.setTextColor((isSelected? textColorSelect: textColorUnselect));
    }



}
