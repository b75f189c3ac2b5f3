/*
 * Backs a ViewPager with a list of fragments and a parallel list of tab titles. addFragment fills
 * both lists in pairs, so index i of each list refers to the same page, and setTitle can rename an
 * existing page later.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HubPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public HubPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title is returned only when no page has been added; otherwise the position must
        // fall inside the title list.
        return titles.isEmpty() ? "" : titles.get(position);
    }

    public void addFragment(Fragment f, String title) {
        fragments.add(f);
        titles.add(title);
    }

    public void setTitle(int position, String title) {
        titles.set(position, title);
    }
}
