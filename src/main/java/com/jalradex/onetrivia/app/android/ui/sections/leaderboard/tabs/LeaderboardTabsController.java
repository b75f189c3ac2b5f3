/*
 * Puts the three leaderboard fragments (all time, weekly and friends, in that order) into a
 * ViewPager with a TabLayout and remembers the last opened tab. The globalTab flag chooses which
 * stored preference, global or category, is read at setup and written in onPageSelected.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.tabs;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.BaseLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.adapters.LeaderboardPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaderboardTabsController extends BasePresenter implements ViewPager.OnPageChangeListener {
    private LeaderboardPagerAdapter pagerAdapter;

    private boolean globalTab;

    public LeaderboardTabsController(Context context) {
        super(context, null);
    }

    public void setupTabs(ViewPager viewPager, TabLayout tabLayout, FragmentManager fragmentManager, BaseLeaderboardFragment allTimeFragment, BaseLeaderboardFragment weeklyFragment, BaseLeaderboardFragment friendsFragment,
                          boolean globalTab) {
        this.globalTab = globalTab;

        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        List<BaseLeaderboardFragment> fragments = new ArrayList<>();

        fragments.add(allTimeFragment);
        fragments.add(weeklyFragment);
        fragments.add(friendsFragment);

        List<String> titles = Arrays.asList(getContext().getString(R.string.leaderboard_page_all_time),
                getContext().getString(R.string.leaderboard_page_weekly),
                getContext().getString(R.string.leaderboard_page_friends));

        pagerAdapter = new LeaderboardPagerAdapter(fragmentManager, fragments, titles);

        viewPager.setAdapter(pagerAdapter);

        int currentPage;
        if (globalTab) {
            currentPage = PreferencesController.get().loadLastOpenedGlobalLeaderboardTab();
        } else {
            currentPage = PreferencesController.get().loadLastOpenedCategoryLeaderboardTab();
        }

        // Index 2 is the friends page, matching the order in which the fragments were added above.
        if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser() && currentPage == 2) {
            //activate all time tab, since friends tab not available for not authorized users
            currentPage = 0;
        }

        logger.debug("Current page: " + currentPage);

        // The listener is registered before setCurrentItem, so a restore that changes the page is
        // also written back through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage);

        // Runs after the adapter is set so the tabs are built from its pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Saves the selected index under the key that matches the mode chosen at setup.
     */
    @Override
    public void onPageSelected(int position) {
        if (globalTab) {
            PreferencesController.get().saveLastOpenedGlobalLeaderboardTab(position);
        } else {
            PreferencesController.get().saveLastOpenedCategoryLeaderboardTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
