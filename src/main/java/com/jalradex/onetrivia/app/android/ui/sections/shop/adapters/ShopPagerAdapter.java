/*
 * Supplies the shop's tab fragments and their titles to a pager from two lists that addPage keeps
 * index-aligned, so page i always goes with title i.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopPagerAdapter extends FragmentStatePagerAdapter {


    private List<PermissionBaseFragment> pages = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public ShopPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, every tab gets an empty title; otherwise the title at the page's index
        // is returned.
        return titles.isEmpty()?"": titles.get(position);
    }

    public void addPage(PermissionBaseFragment page, String title){
        pages.add(page);
        titles.add(title);
    }
}
