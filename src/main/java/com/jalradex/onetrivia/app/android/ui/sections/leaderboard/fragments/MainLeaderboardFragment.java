/*
 * Shows the global, weekly and friends leaderboard fragments in a pager with tabs, which
 * LeaderboardTabsController builds. onCreateView binds the views and builds the tabs. onStart
 * listens for login changes and rebuilds the tabs for authorized users, and onStop stops
 * listening. Selecting the tab at position 2 runs showInvitation, which launches an invitation
 * screen for users who are not authorized. The resumeFromInvitation flag makes the next onStart
 * switch the pager back to the first page.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.models.responses.invitations.InvitationMessage;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.InvitationActivity;
import com.jalradex.onetrivia.app.android.ui.sections.hub.view.LockableViewPager;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global.GlobalLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global.GlobalLeaderboardFriendsFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global.GlobalLeaderboardWeekFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.tabs.LeaderboardTabsController;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class MainLeaderboardFragment extends PermissionBaseFragment implements LoginManager.LoginManagerObserver {
    @Bind(R.id.main_leaderboard_tabs)
    TabLayout tabLayout;
    @Bind(R.id.main_leaderboard_view_pager)
    LockableViewPager leaderboardViewPager;

    LeaderboardTabsController tabsController;

    /**
     * Set by showInvitation just before launching the invitation screen, and cleared by the first
     * onStart after that.
     */
    private boolean resumeFromInvitation;
    private static Logger logger = Logger.getLogger(MainLeaderboardFragment.class);

    // Shown tab index 2 is the friends tab, which needs an authorized user
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only position 2 reacts, and every other position falls through the empty default.
            switch (tab.getPosition()) {
                case 2:
                    showInvitation();
                    break;
                default:
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_leaderboard, container, false);
        // Binding must come before setupTabs, because setupTabs passes tabLayout and
        // leaderboardViewPager to the controller, and both are null until bound.
        ButterKnife.bind(this, view);

        tabsController = new LeaderboardTabsController(getContext());
        setupTabs();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with removal in onStop, so login callbacks reach this fragment
        // only while it is started.
        Container.getInstance().getLoginManager().addObserver(this);
        // Coming back from the invitation screen opens the first tab again
        if (resumeFromInvitation) {
            resumeFromInvitation = false;
            // The flag is reset before switching pages, so later starts keep whatever page the
            // user had.
            leaderboardViewPager.setCurrentItem(0);
        }
        // On every start an authorized user gets a full rebuild with new tab fragments, not only
        // after a login event.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser())
            refreshTabs();
    }

    @Override
    public void onStop() {
        super.onStop();
        Container.getInstance().getLoginManager().removeObserver(this);
    }

    /**
     * Both the login callback and onStart reach setupTabs through this method.
     */
    private void refreshTabs() {
        setupTabs();
    }

    @Override
    public void loggedInAsGuest() {

    }

    @Override
    public void loggedInAsAuthorizedUser() {
        logger.debug("loggedInAsAuthorizedUser");
        refreshTabs();
    }

    @Override
    public void logoutAsAuthorizedUser() {

    }

    @Override
    public void onInvalidContentTypeReceived(String inviteUrl) {

    }


    /**
     * Each call creates three new fragments and gives them to the controller with the child
     * fragment manager, so every rebuild replaces the pages. The call order sets the page order,
     * which is why the third fragment sits at position 2.
     */
    private void setupTabs() {
        GlobalLeaderboardFragment fragment1 = new GlobalLeaderboardFragment();
        GlobalLeaderboardWeekFragment fragment2 = new GlobalLeaderboardWeekFragment();

        GlobalLeaderboardFriendsFragment fragment3 = new GlobalLeaderboardFriendsFragment();
        tabsController.setupTabs(leaderboardViewPager, tabLayout, getChildFragmentManager(), fragment1, fragment2, fragment3, true);
        // The listener is attached again after each rebuild, so selecting the friends tab keeps
        // triggering showInvitation.
        addTabListener(tabLayout);
    }

    public void addTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Does nothing for authorized users. For others, it takes the title, description, reject and
     * accept texts from the first available invitation's translation and opens the invitation
     * screen in the leaderboard context.
     */
    public void showInvitation() {
        if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            resumeFromInvitation = true;
            InvitationMessage message = GameManager.get().getFirstInvitationAvailable(getContext());
            IntentLauncher.startInvitationActivity(getContext(), InvitationActivity.InvitationContext.LEADERBOARD, message.getTranslation().getTitle(), message.getTranslation().getDescription(), message.getTranslation().getRejectText(), message.getTranslation().getAcceptText(), null);
        }
    }
}
