/*
 * Pages one VideoListFragment per channel, with each tab's title taken from the channel's
 * titleName. All fragments are created in the constructor and getItem returns them by index.
 * getCount reads the channel list live, so that list must keep its size and order after
 * construction.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pridatra.npc.besthairdresser.fragment.VideoListFragment;
import com.pridatra.npc.besthairdresser.model.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList();
    public List<LoginInfo> channels;

    public DetailPagerAdapter(Context context, FragmentManager fm, List<LoginInfo> p_channels) {
        super(fm);
        channels = p_channels;
        fragments.clear();
        for (int i = 0; i < channels.size(); i++) {

            fragments.add(VideoListFragment.newInstance(channels.get(i)));
        }
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        LoginInfo channel = channels.get(position);
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).titleName;
    }
}
