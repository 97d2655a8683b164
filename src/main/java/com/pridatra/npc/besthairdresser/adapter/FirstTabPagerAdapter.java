/*
 * Pages the first tab, one fragment per channel, with titles taken from titleName. The page at
 * index 0 is a MessagesFragment and every later page is a CommentsFragment, so three channels give
 * Messages, Comments, Comments. Fragments are built in the constructor, and getCount reads the
 * channel list live, so that list must not change size afterwards.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pridatra.npc.besthairdresser.fragment.CommentsFragment;
import com.pridatra.npc.besthairdresser.fragment.MessagesFragment;
import com.pridatra.npc.besthairdresser.model.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class FirstTabPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList();
    public List<LoginInfo> channels;

    public FirstTabPagerAdapter(Context context, FragmentManager fm, List<LoginInfo> p_channels) {
        super(fm);
        channels = p_channels;
        fragments.clear();
        for (int i = 0; i < channels.size(); i++) {
            if (i != 0){
                fragments.add(CommentsFragment.newInstance());
            }else{
                fragments.add(MessagesFragment.newInstance());
            }

        }
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The channel lookup only bounds-checks the position; the page itself always comes from
        // the prebuilt fragment list.
        LoginInfo channel = channels.get(position);
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).titleName;
    }

}
