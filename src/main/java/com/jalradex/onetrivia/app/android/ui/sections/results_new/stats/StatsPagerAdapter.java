/*
 * Pager adapter with two fixed pages. Page 0 is a StatsContentFragment built from the category,
 * subcategory, rewards and first-launch flag given to the constructor, and page 1 is a
 * TransparentStatsFragment that receives the StatsCompletionListener. Each created fragment is
 * logged.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.stats;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventHistoryRecord;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class StatsPagerAdapter extends FragmentPagerAdapter {
    private Category category;
    private SubCategory subCategory;
    private List<EventHistoryRecord> rewards;
    private StatsCompletionListener callback;
    private boolean firstLaunch;

    public StatsPagerAdapter(FragmentManager fm, Category category, SubCategory subCategory, List<EventHistoryRecord> rewards, boolean firstLaunch, StatsCompletionListener statsCompletionListener) {
        super(fm);
        this.category = category;
        this.subCategory = subCategory;
        this.rewards = rewards;
        this.callback = statsCompletionListener;
        this.firstLaunch = firstLaunch;
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager does not already hold the
     * fragment for a position, so each page is normally created once.
     */
    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount returns 2, so the pager asks
        // only for those two.
        PermissionBaseFragment fragment = null;
        if (position == 0) {
            fragment = StatsContentFragment.newInstance(category, subCategory, rewards, firstLaunch);
        } else if (position == 1) {
            fragment = TransparentStatsFragment.newInstance(callback);
        }
        Logger.log(StatsPagerAdapter.class, "Created fragment: " + fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
