package com.pridatra.npc.besthairdresser.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * This swaps the list and notifies the pager. How existing pages react depends on
     * getItemPosition below.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments=fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // One id per fragment, so a page of a new list never finds an old fragment by its tag.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // A page whose fragment has left the list is dropped after a notify; the others move to
        // their place in it.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
