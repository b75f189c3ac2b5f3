/*
 * Serves a fixed list of leaderboard fragments to a ViewPager, with each page's title taken from a
 * parallel list at the same index.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.BaseLeaderboardFragment;

import java.util.List;

public class LeaderboardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as passed in; titles needs an entry for every fragment index.
     */
    private List<BaseLeaderboardFragment> fragments;
    private List<String> titles;

    public LeaderboardPagerAdapter(FragmentManager fm, List<BaseLeaderboardFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged
        // and set each one up again.
        return POSITION_NONE;
    }
}
