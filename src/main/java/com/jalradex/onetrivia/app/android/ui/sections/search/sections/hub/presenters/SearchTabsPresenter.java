/*
 * Builds the two-page search pager, players first and categories second, and moves the active
 * search between them as the user pages. When the shown page changes, it pauses the other page's
 * fragment, refreshes the new one and copies that page's saved query into the activity's search
 * field. The static currentPosition holds the last page handled, and -1 means none, so the first
 * scroll event after a reset always counts as a change.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.presenters;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.ui.sections.hub.HubPagerAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.fragments.CategoriesSearchFragment;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.fragments.PlayersSearchFragment;

public class SearchTabsPresenter extends BasePresenter implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance shares it; onPause resets it to -1.
     */
    public static int currentPosition = -1;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchActivity searchListener;

    private HubPagerAdapter pagerAdapter;
    private CategoriesSearchFragment categoriesFragment;
    private PlayersSearchFragment playersFragment;

    public SearchTabsPresenter(SearchActivity tabsListener) {
        super(tabsListener, null);
        searchListener = tabsListener;
        categoriesFragment = new CategoriesSearchFragment();
        playersFragment = new PlayersSearchFragment();
    }

    /**
     * Does nothing when the pager already has an adapter. In that case viewPager stays null, and
     * onResume and onPause have no effect.
     */
    public void initViewPager(ViewPager pager, FragmentManager fm) {
        logger.debug("initViewPager - adapter is null: {" + (pager.getAdapter() == null) + "}");
        if (pager.getAdapter() == null) {
            viewPager = pager;
            // A limit of 2 keeps both pages' fragments alive while the other page is shown.
            viewPager.setOffscreenPageLimit(2);
            pagerAdapter = new HubPagerAdapter(fm);
            pagerAdapter.addFragment(playersFragment, getContext().getString(R.string.search_users));
            pagerAdapter.addFragment(categoriesFragment, getContext().getString(R.string.categories));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
        }
    }

    public void bindTabs(TabLayout tabs, ViewPager vp) {
        tabLayout = tabs;
        tabLayout.setupWithViewPager(vp);
    }

    public void onResume() {
        if (viewPager != null) {
            // Removing first keeps a single registration, however often onResume runs.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    public void onPause() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            // Forgetting the page makes the first scroll event after resuming refresh that page
            // again.
            currentPosition = -1;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position != currentPosition) {
            logger.debug("onPageScrolled: " + position + ", currentPos: " + currentPosition);
            currentPosition = position;
            // The cases follow the order in which initViewPager added the fragments: 0 is players,
            // 1 is categories.
            switch (position) {
                case 0:
                    categoriesFragment.pauseCategories();
                    playersFragment.refreshPlayers();
                    searchListener.setQuery(playersFragment.getSearchQuery());
                    logger.debug("soughtPlayerName: " + playersFragment.getSearchQuery());
                    break;
                case 1:
                    playersFragment.pausePlayers();
                    categoriesFragment.refreshCategories();
                    searchListener.setQuery(categoriesFragment.getSearchQuery());
                    logger.debug("soughtCategoryName: " + categoriesFragment.getSearchQuery());
                    break;
            }

        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
