/*
 * Builds custom tab views, one per AnchorHomeBean title, for a TabLayout bound to a ViewPager,
 * using 16 sp text that is white on the selected tab. init sets the tab mode, binds the pager and
 * registers a listener before setupTabView decorates the existing tabs. The listener moves the
 * pager and recolors text through setTabSelected.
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

public class TabLayoutXutils {

    private List<AnchorHomeBean> dataList;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;

    private int textColorSelect;
    private int textColorUnselect;

    public TabLayoutXutils(Context context, ViewPager viewPager, TabLayout tabLayout) {
        this.context = context;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;

        textColorSelect = ContextCompat.getColor(context, R.color.white);
        textColorUnselect = ContextCompat.getColor(context, R.color.colorgray);

    }

    /**
     * A null list returns with nothing bound, and each non-null call adds another selection
     * listener.
     */
    public void init(List<AnchorHomeBean> dataList) {
        if (dataList == null) return;
        this.dataList = dataList;

        // Six or more titles give scrollable tabs, while up to five stay fixed.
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
        TextView tabName = null;
        for (int i=0; i<size; i++) {
            // An exception on one tab is swallowed, so that tab keeps its default view and later
            // tabs are still built.
            try {
                View itemTabView = LayoutInflater.from(context).inflate(R.layout.item_tab_home, null);
                tabName = itemTabView.findViewById(R.id.tab_name);
                // setTextSize(float) takes scaled pixels, so this sets 16 sp.
                tabName.setTextSize(16);
                tabName.setText(dataList.get(i).titleName);

                //当前页对应的tab选中
                if (i == viewPager.getCurrentItem()) {
                    // Other tabs keep the layout's default color until their first onTabUnselected
                    // sets colorgray.
                    tabName.setTextColor(textColorSelect);
                }

                // This is null when the adapter has fewer pages than titles, and those titles are
                // then skipped.
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(itemTabView);
                }
            } catch (Exception e) {
            }
        }
    }



    private void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
        // Tabs without a custom view, such as ones skipped during setup, are left unchanged.
        if (tab == null || tab.getCustomView() == null) return;
        View tabView = tab.getCustomView();
        TextView tabName = tabView.findViewById(R.id.tab_name);

        tabName.setTextColor((isSelected? textColorSelect: textColorUnselect));
    }



}
