/*
 * Holds an ordered, caller-built list of section fragments for a ViewPager, each page being the
 * fragment added at that position. Fragments must be added with addFragment before the pager reads
 * the count, or the pager must be notified afterwards.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private List<PermissionBaseFragment> fragments = new ArrayList<>();

    public SectionsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // getFragments can return null when the manager holds no fragments, hence the check before
        // clearing.
        if (fragmentManager.getFragments() != null) {
            // removing all fragments currently held by the manager
            fragmentManager.getFragments().clear();
        }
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
        // No page has a title, so any title strip attached to the pager shows no text.
        return null;
    }

    /**
     * The order of calls sets the page order: the first fragment added becomes page 0.
     */
    public void addFragment(PermissionBaseFragment fragment) {
        fragments.add(fragment);
    }
}
