/*
 * An activity that hosts a navigation drawer, a custom coins toolbar and one content frame whose
 * fragment changes with the chosen drawer item. A drawer click passes through onMenuItemClick and
 * handleDrawerItem, which matches the item's title against string resources and calls one open
 * method. Each open method either replaces the content fragment, tagged with its title, or
 * launches another screen, and then closes the drawer. A back-stack listener reads the current
 * fragment's tag back as the toolbar title. Activity results are stored when they arrive and
 * handled in onPostResume, and login-state callbacks arrive only between onStart and onStop, while
 * the activity is registered as an observer.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.facebook.CallbackManager;
import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.ui.sections.categories.HomeFragment;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.ChallengesMenuFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.MainLeaderboardFragment;
import com.jalradex.onetrivia.app.android.ui.sections.menu.MenuDrawerFragment;
import com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks.MenuCallback;
import com.jalradex.onetrivia.app.android.ui.sections.menu.enums.MenuType;
import com.jalradex.onetrivia.app.android.ui.sections.menu.views.MenuItem2;
import com.jalradex.onetrivia.app.android.ui.sections.profile.MyAccountFragment;
import com.jalradex.onetrivia.app.android.ui.sections.shop.RewardAdManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.fragments.VisibilityAwareFragment;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.MainToolbar;
import com.jalradex.onetrivia.app.android.utils.bus.events.billing.BillingOnActivityResultEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.LeaderboardPositionUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.PressedBackFromSubcategoriesListEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.facebook.FacebookInviteHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.results.ActivityResultHolder;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.FeedbackHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.AboutTextHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.ArrayList;

public class BaseSlideMenuActivity extends BaseLogicActivity
        implements LoginManager.LoginManagerObserver, MenuDrawerFragment.MenuItemClickListener,
        MenuCallback,
        VisibilityAwareFragment.VisibilityListener {
    /**
     * Looked up from the layout in onCreate; every open method and logout call closeDrawer on it,
     * so drawer items only work after onCreate has set it.
     */
    protected MenuDrawerFragment drawerFragment;
    /**
     * Custom toolbar view placed inside the layout's Toolbar; it holds the title, title image and
     * coin count. The title and coin methods dereference it, so they only work after onCreate.
     */
    private MainToolbar coinsToolbar;
    /**
     * Set by onActivityResult and cleared at the end of every onPostResume, so a stored result is
     * handled at most once.
     */
    private boolean hasPendingResult = false;
    /**
     * Refers to this activity and is passed to the launcher, dialog and feedback helpers.
     */
    private BaseSlideMenuActivity self = this;
    /**
     * Created at the end of onCreate. It is passed to the Facebook invite helper and receives
     * every activity result except request code 10001.
     */
    private CallbackManager callbackManager;
    /**
     * Holds a single result: if two results arrive before onPostResume, only the second is
     * handled.
     */
    private ActivityResultHolder activityResultHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slidemenu);
        logger.debug("BaseSlideMenuActivity created");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The coins toolbar is set up before the drawer because setupDrawer is given the same
        // Toolbar.
        setupCoinsToolbar(toolbar);
        drawerFragment =
                (MenuDrawerFragment) getSupportFragmentManager().findFragmentById(
                        R.id.fragment_navigation_drawer);
        drawerFragment.setupDrawer(R.id.fragment_navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setMenuItemClickListener(this);
        // Must run after drawerFragment is set, since openQuizzes closes the drawer. The home
        // screen is always opened first, and the shop replaces it when the extra is true.
        openQuizzes();
        // Opened from a coins icon elsewhere (IntentLauncher.startBaseSlideMenuWithShop).
        if (getIntent().getBooleanExtra("EXTRA_OPEN_SHOP", false)) {
            openShop();
        }
        // Only authorized users get the refresh events for leaderboard position and challenge
        // count; guests skip them.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            sessionBus.post(new LeaderboardPositionUpdatedEvent());
            sessionBus.post(new ChallengesCountUpdatedEvent());

        }

        // Every back-stack change, including a back press, calls updateTitle so the toolbar shows
        // the title of the fragment now on screen.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateTitle);

        callbackManager = CallbackManager.Factory.create();
        activityResultHolder = new ActivityResultHolder();
    }

    /**
     * Uses the content fragment's tag as its title, because the open methods tag each fragment
     * with its display string. The home tag (app_name) is the exception: it shows the title image,
     * or the upper-cased app title on the CANADA server. Example: pressing back from the
     * leaderboard onto the home fragment brings the app_name tag, so the image is shown.
     */
    final void updateTitle() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(getDefaultContentId());
        if (fragment != null) {
            String tag = fragment.getTag();
            if (tag.equals(getString(R.string.app_name))) {
                if (Api.getServerType() != Api.ServerType.CANADA) {
                    applyTransitionAnimation();
                } else {
                    setTitleText(getString(R.string.app_title).toUpperCase());
                }
            } else {
                setTitleText(tag);
            }
        }
    }

    /**
     * The superclass is not called here; the request code, result code and data are only stored,
     * and the result is dispatched after the activity has resumed.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        logger.debug("onActivityResult() called");

        // The result is handled later, in onPostResume()
        hasPendingResult = true;
        activityResultHolder.setRequestCode(requestCode);
        activityResultHolder.setResultCode(resultCode);
        activityResultHolder.setData(data);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        logger.debug("onPostResume() called: " + activityResultHolder);

        // The null check also covers a result that arrives before onCreate has created the holder.
        if (hasPendingResult && activityResultHolder != null) {
            processActivityResult();
        }

        hasPendingResult = false;
    }

    private void processActivityResult() {
        final int requestCode = activityResultHolder.getRequestCode();
        final int resultCode = activityResultHolder.getResultCode();
        final Intent data = activityResultHolder.getData();

        // A result with request code 10001 goes to the session bus as a billing event and does not
        // reach the superclass or the Facebook callback manager. Every other code, such as 100
        // from openSettings, goes to both.
        if (requestCode == 10001) {
            sessionBus.post(new BillingOnActivityResultEvent(requestCode, resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home arrow behaves like the back key, and the item still passes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order. An open subcategories list in the profile takes the press as an event
     * on the bus. A single back-stack entry finishes the activity rather than popping to an empty
     * frame. Otherwise the top entry is popped; with zero entries there is nothing to pop, so the
     * press has no effect.
     */
    @Override
    public void onBackPressed() {
        boolean isSubcategoriesOpened =
                Container.getInstance().isSubcategoriesListInProfileOpened();

        logger.debug("Subcategories opened: " + isSubcategoriesOpened);

        if (isSubcategoriesOpened) {
            sessionBus.post(new PressedBackFromSubcategoriesListEvent());
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (drawerFragment != null) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The observer is added here and removed in onStop, so the login callbacks only reach a
        // started activity. The coin balance is also reloaded on every start.
        Container.getInstance().getLoginManager().addObserver(this);

        loadShopData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("onResume() called");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Container.getInstance().getLoginManager().removeObserver(this);
    }

    // Deliberately skips saving the instance state
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
    }

    /**
     * Requests GET_ACCOUNTS through Dexter with the caller's listener. Any exception from the
     * check is printed and not rethrown.
     */
    @Override
    public void checkAccountsPermission(final com.karumi.dexter.listener.single.PermissionListener purchase) {
        try {
            com.karumi.dexter.Dexter.checkPermission(purchase, Manifest.permission.GET_ACCOUNTS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuItemClick(View view, MenuItem2 item, MenuType type) {
        logger.debug("onDrawerItemSelected pos: 2131821190, menutype: " + type);
        handleDrawerItem(item, type);
    }

    /**
     * The single frame used by every replace and add in this class and read by updateTitle.
     */
    @Override
    public int getDefaultContentId() {
        return R.id.content_frame;
    }

    /**
     * Hides the progress dialog, then empties the back stack by popping inclusively to the first
     * entry's name. Example: with entries [home, shop], both are popped. A fresh home fragment is
     * then added under the app_name tag, and the title is set the same way as in openQuizzes.
     */
    @Override
    public void loggedInAsGuest() {
        logger.debug("Logged in as guest");

        hideProgressDialog();

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            String first = getSupportFragmentManager().getBackStackEntryAt(0).getName();
            getSupportFragmentManager().popBackStack(first, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        addFragmentWithTag(HomeFragment.newInstance(), getDefaultContentId(), getString(R.string.app_name));

        if (Api.getServerType() != Api.ServerType.CANADA) {
            applyTransitionAnimation();
        } else {
            setTitleText(getString(R.string.app_title).toUpperCase());
        }
    }

    /**
     * Shows the coins and reloads the balance, because the user now has an account balance.
     */
    @Override
    public void loggedInAsAuthorizedUser() {
        logger.debug("Logged in as authorized user");

        coinsToolbar.setCoinsVisible(true);

        loadShopData();
    }

    @Override
    public void logoutAsAuthorizedUser() {
        logger.debug("logOutAsAuthorizedUser");

        coinsToolbar.setCoinsVisible(true);
    }

    /**
     * This activity is the toolbar's coins callback; its onEvent opens the shop.
     */
    private void setupCoinsToolbar(final Toolbar toolbar) {
        coinsToolbar = new MainToolbar(this);
        coinsToolbar.showTitleImage();
        coinsToolbar.setCoinsCallback(this);
        toolbar.addView(coinsToolbar);

        setupToolbar(toolbar, false);
    }

    void updateCoins(long coinsCount) {
        coinsToolbar.setCoinsCount(coinsCount);
    }

    public void loadShopData() {
        // The balance is refreshed through a callback, and the returned count is written to the
        // toolbar when it arrives.
        ShopItemsManager.getInstance().refreshUserBalance(coinsCount -> updateCoins(coinsCount));
    }

    public void setTitleRes(final int strId) {
        coinsToolbar.setTitle(getString(strId));
    }

    public void setTitleText(final String title) {
        coinsToolbar.setTitle(title);
    }

    /**
     * Only shows the toolbar title image.
     */
    public void applyTransitionAnimation() {
        coinsToolbar.showTitleImage();
    }

    /**
     * Items are matched by comparing their titles with localized string resources, so a title that
     * matches nothing does nothing and leaves the drawer open. Guests get no challenges, account
     * or logout entries. For users, the expanded account section handles only account and logout.
     * Menu types other than these two are ignored.
     */
    private void handleDrawerItem(MenuItem2 item, MenuType type) {
        logger.debug("display view, pos: 2131821190, type: " + type);

        switch (type) {
            case GUEST_MENU:
                coinsToolbar.setCoinsVisible(true);

                if (item.getTitle().equals(getString(R.string.menu_item_quizzes))) {
                    openQuizzes();
                } else if (item.getTitle().equals(getString(R.string.menu_item_leaderboards))) {
                    openLeaderboards();
                } else if (item.getTitle().equals(getString(R.string.menu_item_shop))) {
                    openShop();
                } else if (item.getTitle().equals(getString(R.string.menu_item_invite_friends))) {
                    inviteFriends();
                } else if (item.getTitle().equals(getString(R.string.menu_item_feedback))) {
                    openFeedback();
                } else if (item.getTitle().equals(getString(R.string.menu_item_preferences))) {
                    openSettings();
                } else if (item.getTitle().equals(getString(R.string.menu_item_about))) {
                    openAbout();
                } else if (item.getTitle().equals(getString(R.string.menu_item_terms_and_conditions))) {
                    openTerms();
                } else if (item.getTitle().equals(getString(R.string.menu_item_privacy_policy))) {
                    openPrivacyPolicy();
                } else if (item.getTitle().equals(getString(R.string.menu_item_mobile_terms))) {
                    openMobileTerms();
                }

                break;
            case USER_MENU:
                coinsToolbar.setCoinsVisible(true);

                if (type.isAccountExpanded()) {
                    if (item.getTitle().equals(getString(R.string.menu_item_account))) {
                        openAccount();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_logout))) {
                        logout();
                    }
                    break;
                } else {
                    if (item.getTitle().equals(getString(R.string.menu_item_quizzes))) {
                        openQuizzes();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_challenges))) {
                        openChallenges();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_leaderboards))) {
                        openLeaderboards();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_shop))) {
                        openShop();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_invite_friends))) {
                        inviteFriends();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_feedback))) {
                        openFeedback();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_preferences))) {
                        openSettings();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_about))) {
                        openAbout();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_terms_and_conditions))) {
                        openTerms();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_privacy_policy))) {
                        openPrivacyPolicy();
                    } else if (item.getTitle().equals(getString(R.string.menu_item_mobile_terms))) {
                        openMobileTerms();
                    }

                    break;
                }
            default:
                break;
        }
    }

    /**
     * The app_name tag is what updateTitle and loggedInAsGuest treat as the home screen.
     */
    private void openQuizzes() {
        FlurryAgent.logEvent("quizzes_tap_count");
        replaceFragmentWithTag(HomeFragment.newInstance(), getDefaultContentId(), getString(R.string.app_name));
        if (Api.getServerType() != Api.ServerType.CANADA) {
            applyTransitionAnimation();
        } else {
            setTitleText(getString(R.string.app_title).toUpperCase());
        }
        drawerFragment.closeDrawer();
    }

    private void openLeaderboards() {
        FlurryAgent.logEvent("leaderboard_tap_count");
        // The tag and the title use the same string, so updateTitle shows the same title after
        // back navigation.
        replaceFragmentWithTag(new MainLeaderboardFragment(), getDefaultContentId(), getString(R.string.leaderboard));
        setTitleRes(R.string.leaderboard);
        drawerFragment.closeDrawer();
    }

    private void openChallenges() {
        FlurryAgent.logEvent("challenge_list_tap_count");
        replaceFragmentWithTag(ChallengesMenuFragment.newInstance(), getDefaultContentId(), getString(R.string.menu_item_challenges));
        setTitleRes(R.string.menu_item_challenges);
        drawerFragment.closeDrawer();
    }

    private void inviteFriends() {
        FlurryAgent.logEvent("invite_facebook_friends");
        FacebookInviteHelper.inviteFriends(this, callbackManager);
        drawerFragment.closeDrawer();
    }

    private void openSettings() {
        FlurryAgent.logEvent("settings_tap_count");
        // Request code 100 returns through onActivityResult and is handled in
        // processActivityResult.
        IntentLauncher.openSettings(self, 100);
        drawerFragment.closeDrawer();
    }

    private void openAbout() {
        FlurryAgent.logEvent("about_screen");
        String content = AboutTextHelper.loadText("about", this);
        IntentLauncher.openContentScreen(self, getString(R.string.menu_item_about), content, true, true);
        drawerFragment.closeDrawer();
    }

    private void openFeedback() {
        FlurryAgent.logEvent("feedback_list_tap_count");
        // Both the subject and the device info come from the stored profile; the support and copy
        // address lists are filled in place by the helper.
        String subject = FeedbackHelper.getInstance().buildEmailSubject(self, PreferencesController.get().loadProfile().getProfile());
        ArrayList<String> support = new ArrayList<>();
        ArrayList<String> supportCc = new ArrayList<>();
        FeedbackHelper.getInstance().addSupportEmails(this, support, supportCc);

        SoundManager.get().processHomeSoundPausingStateChanged(false);
        // The feedback reward is requested before the email screen opens, so it does not depend on
        // the email being sent.
        RewardAdManager.getInstance().sendFeedbackReward();

        IntentLauncher.sendFeedbackEmail(self, support, supportCc,
                FeedbackHelper.getInstance().buildDeviceInfo(self, PreferencesController.get().loadProfile().getProfile()), subject);
        drawerFragment.closeDrawer();
    }

    private void openTerms() {
        FlurryAgent.logEvent("mobile_terms_tap_count");
        IntentLauncher.openContentScreen(self, getString(R.string.menu_item_terms_and_conditions), Api.getTermsAndConditionsUrl(), false, false);
        drawerFragment.closeDrawer();
    }

    private void openPrivacyPolicy() {
        FlurryAgent.logEvent("privacy_policy_tap_count");
        IntentLauncher.openContentScreen(self, getString(R.string.menu_item_privacy_policy), Api.getPrivacyPolicyUrl(), false, false);
        drawerFragment.closeDrawer();
    }

    private void openMobileTerms() {
        FlurryAgent.logEvent("mobile_terms_tap_count");
        IntentLauncher.openContentScreen(self, getString(R.string.menu_item_mobile_terms), Api.getMobileTermsUrl(), false, false);
        drawerFragment.closeDrawer();
    }

    private void openAccount() {
        logger.debug("openAccount()");
        // If a fragment with the class's simple name as its tag is visible, only the drawer is
        // closed; otherwise a new account fragment replaces the content.
        MyAccountFragment f = (MyAccountFragment) getSupportFragmentManager().findFragmentByTag(MyAccountFragment.class.getSimpleName());
        if (f == null || !f.isVisible()) {
            FlurryAgent.logEvent("open_account_screen");
            replaceFragmentWithTag(MyAccountFragment.newInstance(), getDefaultContentId(), getString(R.string.menu_item_account));
            setTitleRes(R.string.menu_item_account);
            drawerFragment.closeDrawer();
        } else {
            drawerFragment.closeDrawer();
        }
    }

    private void openShop() {
        FlurryAgent.logEvent("open_shop_screen");
        // The shop fragment reports its visibility to onVisibilityChanged, which sets whether the
        // coins icon can be clicked.
        VisibilityAwareFragment visibilityAwareFragment = new VisibilityAwareFragment();
        visibilityAwareFragment.setListener(this);
        replaceFragmentWithTag(visibilityAwareFragment, getDefaultContentId(), getString(R.string.menu_item_shop));
        setTitleRes(R.string.menu_item_shop);
        drawerFragment.closeDrawer();
    }

    @Override
    public void onEvent() {
        openShop();
    }

    private void logout() {
        // Only closes the drawer and shows a confirmation; the logout itself is left to the dialog
        // helper.
        drawerFragment.closeDrawer();
        DialogHelper.showLogoutConfirmation(self);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.debug("detachView() called");
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Guarded against null; the coins icon's clickability follows the visibility value passed
        // in.
        if (coinsToolbar != null) {
            coinsToolbar.setCoinsIconClickable(isVisible);
        }
    }
}
