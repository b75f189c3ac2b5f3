/*
 * Builds and drives a three-tab hub pager, with players at index 0, challenges at 1 and
 * achievements at 2. The constructor creates the fragments and registers itself as their tab-title
 * and position listener. initViewPager then fills an adapter once per pager, and setupTabLayout
 * binds the tab strip. Title callbacks switch the first tab's label between the players and
 * friends strings, and selecting the third tab scrolls to new achievements. onTitleChanged and
 * onPositionSelected dereference the adapter, tab layout and pager without null checks, so both
 * setup methods must run first.
 */
package com.jalradex.onetrivia.app.android.mvp.hub;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.ui.sections.hub.AchievementsHubFragment;
import com.jalradex.onetrivia.app.android.ui.sections.hub.ChallengeListHubFragment;
import com.jalradex.onetrivia.app.android.ui.sections.hub.HubPagerAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.hub.PlayersHubFragment;
import com.jalradex.onetrivia.app.android.ui.sections.hub.PositionCallback;
import com.jalradex.onetrivia.app.android.ui.sections.hub.TabTitleListener;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class HubPresenter extends BasePresenter implements ViewPager.OnPageChangeListener, PositionCallback, TabTitleListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HubPagerAdapter pagerAdapter;
    private Logger logger2 = Logger.getLogger(HubPresenter.class);
    private ChallengeListHubFragment challengesFragment;
    private AchievementsHubFragment achievementsFragment;
    private PlayersHubFragment playersFragment;

    private String tabTitle;

    public HubPresenter(Context context) {
        // A null view is wrapped, so isViewAttached2 stays false until attachView gets a real
        // view.
        super(context, null);

        challengesFragment = new ChallengeListHubFragment();
        achievementsFragment = new AchievementsHubFragment();
        playersFragment = new PlayersHubFragment();

        challengesFragment.setTabsListener(this);
        challengesFragment.setBadgeListener(this);
        achievementsFragment.setListener(this);
        playersFragment.setListener(this);

        // Formatting with an empty argument removes the placeholder from the resource string.
        tabTitle = String.format(getContext().getString(R.string.hub_players), "");
    }

    public void initViewPager(ViewPager viewPager, FragmentManager supportFragmentManager) {

        logger2.info("initViewPager - adapter is null: {" + (viewPager.getAdapter() == null) + "}");

        // If the pager already has an adapter, nothing is set, including this.viewPager, which
        // keeps its earlier value or null.
        if (viewPager.getAdapter() == null) {
            this.viewPager = viewPager;
            // With three pages and a limit of 2, every page stays created from any position.
            this.viewPager.setOffscreenPageLimit(2);
            pagerAdapter = new HubPagerAdapter(supportFragmentManager);

            // This insertion order fixes the indices used by selectChallengesTab, onPageSelected
            // and onTitleChanged.
            pagerAdapter.addFragment(playersFragment, tabTitle);

            pagerAdapter.addFragment(challengesFragment, String.format(getContext().getString(R.string.hub_challenges), ""));
            pagerAdapter.addFragment(achievementsFragment, String.format(getContext().getString(R.string.hub_achievements), ""));
            viewPager.setAdapter(pagerAdapter);
        }
    }

    public void selectChallengesTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    public void setupTabLayout(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        tabLayout.setupWithViewPager(viewPager);
    }

    public void attachPageListener() {
        if (viewPager != null) {
            // Removing first prevents a duplicate registration when attach runs more than once.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    public void detachPageListener() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            achievementsFragment.scrollToNewAchievements();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTitleChanged(int position, String tabTitle) {
        switch (position) {
            case 0: {
                // The title argument carries a friend count: "3" selects the friends label and "0"
                // the players label. Non-numeric text throws NumberFormatException.
                int friendsCount = Integer.valueOf(tabTitle);

                logger2.info("onTabTitleChange: friendsCount: " + friendsCount);

                if (friendsCount > 0) {
                    this.tabTitle = String.format(getContext().getString(R.string.hub_friends), "");
                } else {
                    this.tabTitle = String.format(getContext().getString(R.string.hub_players), "");
                }
                pagerAdapter.setTitle(0, this.tabTitle);
            }
            break;
        }
        // Runs for every position and rebuilds the tabs from the adapter titles so the new label
        // shows. It fails if setupTabLayout has not set tabLayout.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPositionSelected(int position) {
        // Fails with a null pointer until initViewPager has stored the pager.
        viewPager.setCurrentItem(position);
    }
}
