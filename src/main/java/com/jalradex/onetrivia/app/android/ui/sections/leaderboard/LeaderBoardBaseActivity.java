/*
 * Shows a three-tab leaderboard with a share toolbar on top: an overall page, a weekly page and a
 * friends page. The intent's EXTRA_LEADERBOARD value chooses whether these are the global,
 * category or subcategory versions. onCreate builds the three fragments and hands them to
 * LeaderboardTabsController, which wires them to the lockable pager and the tab layout. Selecting
 * the friends tab sends a user who is not an authorized login to an invitation screen and
 * remembers that, so onStart moves the pager back to the first tab on return. While started, the
 * activity observes the login manager, and a login as an authorized user recreates it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.invitations.InvitationMessage;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.InvitationActivity;
import com.jalradex.onetrivia.app.android.ui.sections.hub.view.LockableViewPager;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.BaseLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.ShareableLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.category.CategoryFriendsLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.category.CategoryLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.category.WeeklyCategoryLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global.GlobalLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global.GlobalLeaderboardFriendsFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global.GlobalLeaderboardWeekFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.subcategory.SubCategoryLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.subcategory.SubCategoryLeaderboardFriendsFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.subcategory.SubCategoryLeaderboardWeekFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.tabs.LeaderboardTabsController;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.ShareToolbar;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public class LeaderBoardBaseActivity extends BaseLogicActivity implements LoginManager.LoginManagerObserver, ShareToolbar.ShareListener {

    @Bind(R.id.leaderboard_view_pager)
    LockableViewPager leaderboardViewPager;
    @Bind(R.id.leaderboard_tabs)
    TabLayout tabLayout;

    /**
     * setupTabs is called in onCreate, and again in onStart for authorized users, with the same
     * three fragment instances.
     */
    LeaderboardTabsController pagerBinder;
    
    protected ShareToolbar toolbar;
    
    /**
     * Set when the invitation screen is opened from the friends tab, and cleared by the next
     * onStart.
     */
    private boolean returningFromInvitation;
    
    /**
     * The three pages are fields because onShare reads them and onStart passes them to setupTabs
     * again.
     */
    private BaseLeaderboardFragment overallFragment;
    private BaseLeaderboardFragment rankFragment;
    private BaseLeaderboardFragment friendsFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        // Binding must come after setContentView so that the pager and the tab layout exist when
        // the fields are filled.
        ButterKnife.bind(this);

        // This is the default title; the category and subcategory branches add a name in front of
        // it.
        String title = getString(R.string.leader_board);

        pagerBinder = new LeaderboardTabsController(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // The whole extras bundle is passed on below as the arguments of the category or subcategory fragments.
            String type = (String) extras.get("EXTRA_LEADERBOARD");

            // Whenever extras exist they must hold EXTRA_LEADERBOARD as a String, because type is
            // dereferenced here; any other value falls through to the global pages.
            if (type.equals("EXTRA_SELECTED_CATEGORY")) {
                overallFragment = new CategoryLeaderboardFragment();
                rankFragment = new WeeklyCategoryLeaderboardFragment();
                friendsFragment = new CategoryFriendsLeaderboardFragment();
                // With no stored category the title falls back to the plain leaderboard title, but
                // the category fragments are still used.
                Category category = CategoriesHelper.getInstance().loadSelectedCategory();
                title = category != null ? category.getName() + " " + getString(R.string.leader_board) : title;
            } else if (type.equals("EXTRA_SELECTED_SUBCATEGORY")) {
                SubCategory selectedSubCategory = CategoriesHelper.getInstance().loadSelectedSubCategory();
                // With no stored subcategory no fragments are created here, so overallFragment
                // stays null and the global set below is used.
                if (selectedSubCategory != null) {
                    title = selectedSubCategory.getName();

                    overallFragment = new SubCategoryLeaderboardFragment();
                    rankFragment = new SubCategoryLeaderboardWeekFragment();
                    friendsFragment = new SubCategoryLeaderboardFriendsFragment();

                    // For example, a subcategory named X gets the title "X " followed by the
                    // leader_board string.
                    title += " " + getString(R.string.leader_board);
                }
            }

            // Null here means neither branch matched or no subcategory was stored; only category
            // and subcategory fragments receive the extras as their arguments.
            if (overallFragment == null) {
                overallFragment = new GlobalLeaderboardFragment();
                rankFragment = new GlobalLeaderboardWeekFragment();
                friendsFragment = new GlobalLeaderboardFriendsFragment();
            } else {
                overallFragment.setArguments(extras);
                rankFragment.setArguments(extras);
                friendsFragment.setArguments(extras);
            }

        } else {
            overallFragment = new GlobalLeaderboardFragment();
            rankFragment = new GlobalLeaderboardWeekFragment();
            friendsFragment = new GlobalLeaderboardFriendsFragment();
        }
        
        // The tab listener is attached after the tabs are set up, and the toolbar comes last
        // because it needs the title worked out above.
        pagerBinder.setupTabs(leaderboardViewPager, tabLayout, getSupportFragmentManager(), overallFragment, rankFragment, friendsFragment, false);
        attachTabListener(tabLayout);

        setupToolbar(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so login events arrive only between onStart and
        // onStop.
        Container.getInstance().getLoginManager().addObserver(this);
        // On return from the invitation screen, the pager goes back to the first tab instead of
        // staying on the friends tab that opened it.
        if (returningFromInvitation) {
            returningFromInvitation = false;
            leaderboardViewPager.setCurrentItem(0);
        }
        // Authorized users get the tabs set up again on every start, reusing the fragment
        // instances created in onCreate.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            pagerBinder.setupTabs(leaderboardViewPager, tabLayout, getSupportFragmentManager(),  overallFragment, rankFragment, friendsFragment, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Container.getInstance().getLoginManager().removeObserver(this);
    }

    @Override
    public void onShare() {
        // Sharing happens only when the overall page is shareable. The overall fragment shares
        // when the overall or the friends list is visible, and the weekly fragment shares only
        // when neither is.
        if (overallFragment instanceof ShareableLeaderboardFragment) {
            if (overallFragment.isListVisible() || friendsFragment.isListVisible()) {
                ((ShareableLeaderboardFragment) overallFragment).share();
            } else if (rankFragment.isListVisible()) {
                ((ShareableLeaderboardFragment) rankFragment).share();
            }
        }
    }

    private void setupToolbar(String title) {
        toolbar = new ShareToolbar(this);

        // In the special API flavor the share views are hidden, but the share listener is still
        // attached.
        if (Api.isSpecialFlavor()) {
            toolbar.hideShareViews();
        }

        toolbar.setTitle(title);
        toolbar.setListener(this);

        // The custom toolbar is added as a child of the layout's Toolbar, which is then passed to
        // the inherited two-argument setupToolbar.
        Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);
        actionBar.addView(toolbar);

        setupToolbar(actionBar, true);
    }

    @Override
    public int getDefaultContentId() {
        return R.id.content_frame;
    }

    /**
     * Recreating the activity on login makes onCreate choose the fragments and wire the tabs
     * again.
     */
    @Override
    public void loggedInAsAuthorizedUser() {
        //user logged in
        recreate();
    }

    public void attachTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 2, the friends fragment passed third to setupTabs, reacts here;
                // other tab selections do nothing.
                switch (tab.getPosition()) {
                    case 2://friends
                        applyTransitionAnimation();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void applyTransitionAnimation() {
        // Authorized users stay on the friends tab; other users are sent to the invitation screen
        // with texts from the first available invitation.
        if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            //show invitation page
            returningFromInvitation = true;
            // The flag above is set before launching, so the next onStart resets the pager to the
            // first tab.
            InvitationMessage invite = GameManager.get().getFirstInvitationAvailable(this);
            IntentLauncher.startInvitationActivity(this, InvitationActivity.InvitationContext.LEADERBOARD,
                    invite.getTranslation().getTitle(), invite.getTranslation().getDescription(),
                    invite.getTranslation().getRejectText(), invite.getTranslation().getAcceptText(), null);
        }

    }
}
