/*
 * Runs the home screen: a grid of categories with interleaved ad items, a login area for users who
 * are not authorized, a tabbed pager for authorized users, and a scrolling notice line. onCreate
 * builds the two presenters and may start a first game. onViewCreated wires the grid and, for
 * users who are not authorized, Facebook login. onResume refreshes the UI and fetches categories
 * when the list is empty. The categories list is passed to the adapter once, and every rebuild
 * clears and refills that same list in place. Login manager callbacks, Google and Facebook
 * activity results and bus events all lead back to refreshUi or rebuildCategoryList.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.services.AppNoticeNotification;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.category.ICategoriesManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.hub.HubPresenter;
import com.jalradex.onetrivia.app.android.mvp.shop.AdsPresenter;
import com.jalradex.onetrivia.app.android.mvp.shop.AdsView;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.AdCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.category.CategoriesRequestManager;
import com.jalradex.onetrivia.app.android.ui.listeners.CategoryActionListener;
import com.jalradex.onetrivia.app.android.ui.listeners.MessageListener;
import com.jalradex.onetrivia.app.android.ui.listeners.ViewLifecycleListener;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.adapters.CategoriesRecyclerViewListAdapter;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.decoration.SpacingItemDecoration;
import com.jalradex.onetrivia.app.android.ui.sections.hub.view.LockableViewPager;
import com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks.MenuListener;
import com.jalradex.onetrivia.app.android.ui.views.AccountPermissionAware;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.LoginButtonsView;
import com.jalradex.onetrivia.app.android.ui.views.QuickSettingsView;
import com.jalradex.onetrivia.app.android.ui.views.RunningTextView;
import com.jalradex.onetrivia.app.android.utils.bus.events.UpdateNextCoinsCountForAdsViewEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.AppNoticeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ForegroundPushEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.preferences.LanguageChangedEvent;
import com.jalradex.onetrivia.app.android.utils.comparators.CategoryItemComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.CategorySpanHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.StableGridLayoutManager;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends PermissionBaseFragment implements LoginManager.LoginManagerFullProcessObserver, AdsView,
        CategoryActionListener, MessageListener, AccountPermissionAware, ItemClickSupport.OnItemClickListener {

    /**
     * Created in onViewCreated; rebuildCategoryList and the span lookup both use it, so they rely
     * on the view having been created first.
     */
    protected CategoriesRecyclerViewListAdapter categoriesAdapter;
    /**
     * One list instance for the whole fragment life, holding sorted categories with ad items
     * inserted; onItemClick indexes it directly by adapter position.
     */
    protected List<BaseCategoryItem> categories = new ArrayList<>();
    protected ICategoriesManager categoriesManager = Container.getInstance().getCategoriesManager();
    protected ICategoriesManipulationHelper categoriesManipulationHelper = Container.getInstance().getCategoriesManipulationHelper();
    /**
     * Main-looper handler used for the progress toggles posted by login callbacks and the delayed
     * rebuild after a favourite change.
     */
    protected Handler uiHandler;
    /**
     * Lets only one favourite add or remove run at a time; it is set before the request and
     * cleared on error or after the delayed rebuild.
     */
    protected boolean favouriteInProgress;
    @Bind(R.id.hub)
    View hub;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar)
    GQProgressBar progressBar;
    @Bind(R.id.hub_view_pager)
    LockableViewPager viewPager;
    @Bind(R.id.hub_tab)
    TabLayout tabLayout;
    @Bind(R.id.quickSettingsView)
    QuickSettingsView quickSettingsView;
    @Bind(R.id.login_button_view)
    LoginButtonsView loginButtonsView;
    @Bind(R.id.runningTextView)
    RunningTextView runningTextView;
    LoginButton loginButton;
    private GridLayoutManager layoutManager;
    private CallbackManager callbackManager;
    /**
     * Taken from getLogicActivity in onCreate and used from then on for login, dialogs, permission
     * checks and launching screens.
     */
    private BaseLogicActivity activity;
    private HubPresenter adsPresenter;
    private AdsPresenter categoriesPresenter;
    /**
     * Set when the user taps a free-coins button; onAdsFetchFailed and onAdsShowFailed show a
     * toast only while it is true, and they and onIncentiveResult clear it.
     */
    private boolean adRequested;
    /**
     * Routes the login buttons: primary fires the Facebook button, secondary runs the login
     * permission check, divider runs the guest permission check, and the label opens sign-up
     * options.
     */
    private MenuListener loginButtonsListener = new MenuListener() {
        @Override
        public void onPrimaryClick() {
            clickLoginButton();
        }

        @Override
        public void onSecondaryClick() {
            onLoginAction();
        }

        @Override
        public void onDividerClick() {
            onGuestAction();
        }

        @Override
        public void onLabelClick() {
            // The dialog's three callbacks map onto the same three actions as the buttons above:
            // onShow to the Facebook button, onHide to the login check, onClear to the guest
            // check.
            DialogHelper.showSignUpOptions(getActivity(), new ViewLifecycleListener() {
                @Override
                public void onShow() {
                    clickLoginButton();
                }

                @Override
                public void onHide() {
                    onLoginAction();
                }

                @Override
                public void onClear() {
                    onGuestAction();
                }
            });
        }


    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getLogicActivity();
        uiHandler = new Handler(Looper.getMainLooper());
        adsPresenter = new HubPresenter(getActivity());
        // AdsPresenter is given this fragment as its AdsView, which is why the ad callbacks below
        // exist; its registerBus here is paired with unregisterBus in onDestroy.
        categoriesPresenter = new AdsPresenter(getLogicActivity(), this);
        categoriesPresenter.registerBus();
        categoriesPresenter.refreshShop();

        // A first game starts automatically only when the played count is 0 and the user is not an
        // authorized user; a guest with 0 games gets it, an authorized user with 0 does not.
        final boolean firstGameEnabled = PreferencesController.get().getGamesPlayedCount() == 0
                && !Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser();
        logger.info("firstGameEnabled: " + firstGameEnabled);
        if (firstGameEnabled) {
            activity.getGameEventsPresenter().startGame(true, false, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main_categories, container, false);
        // Binding must precede the listener setup below, because quickSettingsView and
        // loginButtonsView stay null until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        quickSettingsView.setListener(this);
        loginButtonsView.setOnGetFreeCoinsClickListener(this::onLoginButtonsFreeCoins);
        quickSettingsView.setOnGetFreeCoinsClickListener(this::onQuickSettingsFreeCoins);
        // In the special flavour the quick settings panel is hidden here, and every other place in
        // this fragment that shows it checks the same flag first, so it stays hidden.
        if (Api.isSpecialFlavor()) {
            quickSettingsView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Both free-coins handlers mark that the user asked for an ad, so later failure callbacks know
     * to tell the user, then ask the presenter to show one.
     */
    void onLoginButtonsFreeCoins(View view) {
        adRequested = true;
        categoriesPresenter.showAds();
    }

    void onQuickSettingsFreeCoins(View view) {
        adRequested = true;
        categoriesPresenter.showAds();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLoginButtons();

        // The grid takes its column count from the helper; the anonymous subclass turns on
        // predictive item animations.
        layoutManager = new StableGridLayoutManager(activity, CategorySpanHelper.getSpanCount()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };

        // Facebook login, and with it the login buttons listener, is set up only when the user is
        // not authorized at view creation; otherwise loginButton stays null and clickLoginButton
        // must not run.
        if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            setupFacebookLogin();
        }

        // The lookup reads categoriesAdapter each time a span is requested, so it works only after
        // the adapter below is assigned.
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        categoriesAdapter = new CategoriesRecyclerViewListAdapter(activity, categories,
                layoutManager, R.color.colorBlack, true, this);

        recyclerView.addItemDecoration(new SpacingItemDecoration(activity, R.dimen.dimen_1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(categoriesAdapter);

        // Taps on grid items are delivered to onItemClick through ItemClickSupport, not through
        // the adapter.
        ItemClickSupport.attach(recyclerView).setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The login observer and page listener added here are removed in onStop, so login
        // callbacks only arrive while the fragment is started.
        Container.getInstance().getLoginManager().addObserver(this);
        adsPresenter.attachPageListener();
        loginButtonsView.updateButtonsVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.info("onActivityResult: { " + requestCode + ", " + resultCode + ", " + data + "}");
        // Request code 9001 goes to the Google token fetch, and a completed 4242 resolution starts
        // the login again. Every other result is passed to the Facebook callback manager, if one
        // exists.
        if (requestCode == 9001) {
            fetchGoogleAccessToken(data);
        } else if (requestCode == 4242) {
            if (resultCode == Activity.RESULT_OK) {
                onLoginAction();
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The observable sends the token to handleGoogleAccessToken, any error to onGoogleAuthError
     * and completion to onReadyToProceed.
     */
    private void fetchGoogleAccessToken(final Intent data) {
        LoginManager.getInstance().getGoogleAccessTokenObservable(activity, data)
                .subscribe(this::handleGoogleAccessToken, this::onGoogleAuthError, this::onReadyToProceed);
    }

    private void handleGoogleAccessToken(String token) {
        logger.info("Retrieved access token successfully!");
        // The Google token becomes the credentials for an authorized login marked as GOOGLE.
        final AuthCredentials credentials = new AuthCredentials(token);
        LoginManager.getInstance().loginAsAuthorizedUser(activity, credentials, false, LoginManager.AuthorizationType.GOOGLE);
    }

    /**
     * Any Google error first logs the user in as a guest; if the error is recoverable its
     * resolution screen is also started, and a RESULT_OK for request 4242 retries through
     * onLoginAction.
     */
    void onGoogleAuthError(Throwable error) {
        logger.error(error.getMessage());
        LoginManager.getInstance().loginAsGuest(activity);
        if (error instanceof com.google.android.gms.auth.UserRecoverableAuthException) {
            startGoogleResolution((com.google.android.gms.auth.UserRecoverableAuthException) error);
        }
    }

    final void onReadyToProceed() {
        logger.info("Ready to proceed!");
    }

    public void startGoogleResolution(com.google.android.gms.auth.UserRecoverableAuthException resolution) {
        // A null resolution is ignored and nothing is started.
        if (resolution != null) {
            final Intent resolutionIntent = resolution.getIntent();
            startActivityForResult(resolutionIntent, 4242);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUi rebuilds the grid from stored categories first, so loadCategoriesIfEmpty only
        // goes to the network when that rebuild left the list empty.
        refreshUi();
        loadCategoriesIfEmpty();
    }

    @Override
    public void onStop() {
        Container.getInstance().getLoginManager().removeObserver(this);
        adsPresenter.detachPageListener();
        super.onStop();
    }

    private void setupFacebookLogin() {
        // The button is created in code and not placed in the layout here; clickLoginButton fires
        // it. setFragment routes the Facebook result to this fragment's onActivityResult, which
        // forwards it to callbackManager.
        loginButton = LoginManager.createLoginButton(activity);
        loginButton.setFragment(this);
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleLoginResult(loginResult);
            }

            public void handleLoginResult(LoginResult loginResult) {
                logger.info("FB login result granted perms: " + loginResult.getRecentlyGrantedPermissions());
                // The Facebook access token string becomes the credentials for an authorized login
                // marked as FACEBOOK.
                final AuthCredentials credentials = new AuthCredentials(loginResult.getAccessToken().getToken());
                Container.getInstance().getLoginManager().loginAsAuthorizedUser(activity, credentials, false, LoginManager.AuthorizationType.FACEBOOK);
            }

            // A cancelled Facebook login changes nothing, and errors are only logged.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                logger.error(error.getMessage());
            }
        });
        // The login buttons get their listener only on this path, that is, for users who were not
        // authorized when the view was created.
        loginButtonsView.setListener(loginButtonsListener);
    }

    private void clickLoginButton() {
        loginButton.performClick();
    }

    /**
     * Both actions use the activity's accounts permission check; they differ only in which
     * listener, declared in the base class, gets the outcome.
     */
    private void onLoginAction() {
        activity.checkAccountsPermission(permissionListener);
    }

    private void onGuestAction() {
        activity.checkAccountsPermission(accountsPermissionListener);
    }

    /**
     * Shows the progress bar and fetches only when the list is empty; it returns the shared field
     * itself.
     */
    private List<BaseCategoryItem> loadCategoriesIfEmpty() {
        if (categories.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            fetchCategories();
        }

        return categories;
    }

    protected void fetchCategories() {
        CategoriesRequestManager.getInstance().getCategories(getContext(), false, new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleCategoriesResponse((CategoriesResponse) response);
            }

            public void handleCategoriesResponse(@NonNull CategoriesResponse response) {
                // The response body is not read: on status 200 the list is rebuilt through
                // loadCategories. Any other status leaves the progress bar showing.
                if (response.getStatus() == 200) {
                    progressBar.setVisibility(View.GONE);
                    rebuildCategoryList();
                }
            }

            @Override
            public void onError(IError error) {
                // Errors hide the progress bar and are only logged; the list keeps its contents,
                // so the next onResume fetches again if it is still empty.
                progressBar.setVisibility(View.GONE);
                Logger.error(getClass(), error.getErrorMessage());
            }
        });
    }

    /**
     * Called from onResume, both login callbacks and configuration changes; login state and notice
     * come first, then the grid, then the login buttons.
     */
    private void refreshUi() {
        updateLoginState();
        rebuildCategoryList();
        refreshLoginButtons();
    }

    /**
     * Authorized users get the pager and tabs, and the presenter sets them up again on every call;
     * everyone else gets the login buttons instead. The running text update at the end may hide
     * quick settings again right after they were shown.
     */
    protected void updateLoginState() {
        quickSettingsView.refreshVisibility();
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            adsPresenter.initViewPager(viewPager, getChildFragmentManager());
            adsPresenter.attachPageListener();
            adsPresenter.setupTabLayout(tabLayout, viewPager);
            loginButtonsView.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            loginButtonsView.setVisibility(View.VISIBLE);
        }
        if (!Api.isSpecialFlavor()) {
            quickSettingsView.setVisibility(View.VISIBLE);
        }
        updateRunningText2();
        quickSettingsView.loadSettings();
    }

    /**
     * Three outcomes: a notice opened from a push launches the notice screen and nothing else
     * changes; otherwise a stored notice for the locale's type scrolls its subject and replaces
     * quick settings; otherwise the running text is hidden.
     */
    protected void updateRunningText2() {
        logger.info("updateRunningText()");
        if (PushPreferences.get().loadAppNoticeNotificationOpenedFromPush() != null) {
            IntentLauncher.startInAppNoticeActivity(getActivity());
        } else {
            int noticeType;

            // notices for the "es-us" locale are stored under type 2
            if (LocaleHelper.getLocaleCode().equals("es-us")) {
                noticeType = 2;
            } else {
                noticeType = 1;
            }
            final AppNoticeNotification lastNotice =
                    PushPreferences.get().loadLastInAppNoticeToShow(noticeType);

            if (lastNotice != null && lastNotice.getAppNotice() != null) {
                AppNotice appNotice = lastNotice.getAppNotice();
                logger.info("lastNotice: " + appNotice);
                runningTextView.showText(appNotice.getSubject(), this::onHubViewClick);
                runningTextView.setVisibility(View.VISIBLE);
                quickSettingsView.setVisibility(View.GONE);
                // The flag is cleared before launching, so a stored notice opens the notice screen
                // once rather than on every refresh.
                if (PushPreferences.get().loadIsAppNoticeOpenedFromNotification()) {
                    PushPreferences.get().saveIsAppNoticeOpenedFromNotification(false);
                    IntentLauncher.startInAppNoticeActivity(getActivity());
                }
            } else {
                logger.warn("There is no notices available");
                runningTextView.setVisibility(View.GONE);
                if (!Api.isSpecialFlavor()) {
                    quickSettingsView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    void onHubViewClick(View view) {
        IntentLauncher.startInAppNoticeActivity(getActivity());
    }

    /**
     * Clears and refills the shared list in place, sorts it, then inserts ad items when ads are
     * enabled; the adapter cache is reset before the full data-set notification.
     */
    protected void rebuildCategoryList() {
        categories.clear();
        List<? extends BaseCategoryItem> loaded = loadCategories();
        // A null result from loadCategories leaves the list empty instead of failing.
        if (loaded != null) categories.addAll(loaded);
        Collections.sort(categories, new CategoryItemComparator());
        if (AdsHelper.shouldShowAds()) {
            // insert an ad item after every countBeforeIns categories, carrying the names of the preceding ones
            List<String> categoryNames = new ArrayList<>();
            int countBeforeIns = DeviceUtils.isTablet(GroupQuizApplication.getContext()) ? 6 : 4;
            int i = 0;
            int nextPosition = countBeforeIns;
            for (; i < categories.size(); i++) {
                if (i == nextPosition) {
                    logger.info("Add ad into position: " + i);
                    // The names are copied into the ad item before the list is cleared for the
                    // next group.
                    categories.add(i, new AdCategoryItem(new ArrayList<>(categoryNames)));
                    categoryNames.clear();
                    // The extra 1 steps over the ad just inserted, so each group between ads holds
                    // countBeforeIns categories.
                    nextPosition += countBeforeIns + 1;
                } else {
                    categoryNames.add(categories.get(i).getName());
                }
            }
        }
        categoriesAdapter.resetCache();
        categoriesAdapter.notifyDataSetChanged();
    }

    protected List<? extends BaseCategoryItem> loadCategories() {
        return categoriesManager.loadCategories();
    }

    /**
     * Positions greater than the item count get span 1; all others get the helper's span for that
     * item.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return position > categoriesAdapter.getItemCount() ? 1 : CategorySpanHelper.getItemSpanSize(categoriesAdapter, position);
        }
    };

    /**
     * Only positions inside the list are handled, and items that are neither subcategories nor
     * categories, such as ads, do nothing.
     */
    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        Map<String, String> params = new HashMap<String, String>();

        if (categories != null && categories.size() > position && position >= 0) {
            // For a subcategory, categories are scanned in list order for the one whose id equals
            // the subcategory's category id, and that one is saved as selected; a tap event is
            // logged for each category checked, up to and including the match.
            if (categories.get(position).getCategoryType() == BaseCategoryItem.CategoryType.SUBCATEGORY) {
                final SubCategory subCategory = ((SubCategory) categories.get(position));
                final int subCategoryId = subCategory.getCategoryId();
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getCategoryType() == BaseCategoryItem.CategoryType.CATEGORY) {
                        final Category category = ((Category) categories.get(i));
                        params.put("category", category.getName());
                        FlurryAgent.logEvent("category_tap_count", params);

                        if (category.getId() == subCategoryId) {
                            CategoriesHelper.getInstance().saveSelectedCategory(category);
                            break;
                        }
                    }
                }

                // The same params map is reused, so the "category" key now holds the subcategory
                // name for this event.
                params.put("category", subCategory.getName());
                FlurryAgent.logEvent("favorite_subcategory_tap_count", params);
                CategoriesHelper.getInstance().saveSelectedSubCategory(subCategory);
                // The flag saved here is false for subcategory taps and true for category taps
                // below.
                CategoriesHelper.getInstance().saveFromCategoryOpen(false);
                // With zero questions an info dialog is shown instead of opening the lobby screen.
                if (subCategory.getQuestionsCount() == 0) {
                    DialogHelper.showInfoDialog(activity, R.string.text_no_question);
                } else {
                    openCategoryScreen(false, subCategory.getId(), subCategory.getImage().getImage());
                }

            } else if (categories.get(position).getCategoryType() == BaseCategoryItem.CategoryType.CATEGORY) {
                final Category category = ((Category) categories.get(position));
                params.put("category", category.getName());
                FlurryAgent.logEvent("category_tap_count", params);
                CategoriesHelper.getInstance().saveSelectedCategory(category);
                CategoriesHelper.getInstance().saveFromCategoryOpen(true);
                // A category with subcategories opens the subcategories screen; one without opens
                // the lobby directly unless it has no questions.
                if (category.getSubCategories().isEmpty()) {
                    if (category.getQuestionsCount() == 0) {
                        DialogHelper.showInfoDialog(activity, R.string.text_no_question);
                    } else {
                        openCategoryScreen(true, category.getId(), category.getImage().getImage());
                    }

                } else {
                    if (activity != null) {
                        IntentLauncher.startSubCategoriesActivity(activity);
                    }
                }
            }
        }
    }

    private void openCategoryScreen(boolean isMainCategory, Serializable id, String image) {
        IntentLauncher.startLobbyCategoryActivity(activity, isMainCategory, id, image);
    }

    /**
     * Both login outcomes refetch categories, hide the activity's loading overlay and refresh the
     * UI; the refresh runs before the fetch answers, and a successful fetch rebuilds the grid
     * again.
     */
    @Override
    public void loggedInAsGuest() {
        Logger.debug(getClass(), "loggedInAsGuest() ");
        fetchCategories();
        getLogicActivity().hideLoadingOverlay();
        refreshUi();
    }

    @Override
    public void loggedInAsAuthorizedUser() {
        fetchCategories();
        Logger.debug(getClass(), "loggedInAsAuthorizedUser() ");
        getLogicActivity().hideLoadingOverlay();
        refreshUi();
    }

    @Override
    public void logoutAsAuthorizedUser() {
    }

    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Both progress changes are posted to the main-looper handler, so the bar is changed on the
     * main thread whichever thread the login callback comes from.
     */
    @Override
    public void loginStarted() {
        uiHandler.post(this::showProgress);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void loginFinished() {
        uiHandler.post(this::hideProgress);
    }

    @Override
    public void onInvalidContentTypeReceived(String serverMessage) {

    }

    @Override
    public void incorrectCredentials() {

    }

    @Override
    public void onDestroy() {
        // Undoes the registerBus call made in onCreate.
        categoriesPresenter.unregisterBus();
        super.onDestroy();

        logger.info("HomeFragment was destroyed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The UI is refreshed before the superclass handles the configuration change.
        refreshUi();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Adds the category with this id to favourites when no favourite change is running; calls made
     * during one are dropped without calling the callback.
     */
    @Override
    public void loadCategory(Integer id, final BaseCategoryItem.CategoryType type, final CompletionCallback callback) {
        if (!favouriteInProgress) {
            favouriteInProgress = true;

            categoriesManager.addToFavourites(categoriesManipulationHelper.getCategoryById(id), new ICategoriesManager.ChangeFavouritesCallback() {
                @Override
                public void onSuccess() {
                    callback.onComplete();
                    // The rebuild and the release of favouriteInProgress wait 550 ms after the
                    // callback, and further favourite changes are ignored until then. The error
                    // path releases the guard at once and never calls the callback.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rebuildCategoryList();
                            favouriteInProgress = false;
                        }
                    }, 550);
                }

                @Override
                public void onError() {
                    favouriteInProgress = false;
                }
            });
        }
    }

    @Override
    public void saveCategory(Integer id, BaseCategoryItem.CategoryType type, final CompletionCallback callback) {
        if (!favouriteInProgress) {
            favouriteInProgress = true;

            // Removes the category with this id from favourites under the same guard; completion
            // goes to HomeFragment7, which is given this fragment and the callback.
            categoriesManager.removeFromFavourites(categoriesManipulationHelper.getCategoryById(id), new HomeFragment7(this, callback));
        }
    }

    @Override
    protected void handleForegroundPushEvent(final ForegroundPushEvent event) {
        super.handleForegroundPushEvent(event);
        logger.info("processReceiveForegroundPush: " + event.getPushMessage());
        // After the base handling, the presenter is asked to select its challenges tab.
        adsPresenter.selectChallengesTab();
    }

    @Override
    public void onMessage(String message) {
        activity.showSnackbarWithColor(message, Color.BLACK);
    }

    @Override
    protected void handleAppNoticeReceivedEvent(AppNoticeReceivedEvent event) {
        super.handleAppNoticeReceivedEvent(event);
        // New notices and language changes both re-run the running text update, because the notice
        // type it loads depends on the locale code.
        updateRunningText2();
    }

    @Override
    protected void handleLanguageChangedEvent(LanguageChangedEvent event) {
        super.handleLanguageChangedEvent(event);
        updateRunningText2();
    }

    /**
     * A not-ready report shows the fetch-failed toast only while attached and with no active game;
     * unlike onAdsFetchFailed it neither checks nor clears adRequested.
     */
    @Override
    public void setProgressBarEnabled(boolean ready) {
        logger.info("setAdsReadyToDisplay ready = " + ready + ", isAdded(): " + isAdded() + ", GameManager.get().isGameActive(): " + GameManager.get().isGameActive());
        if (!ready && isAdded() && !GameManager.get().isGameActive()) {
            Toast.makeText(getContext(), getString(R.string.ads_fetch_failed_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdsFetchFailed() {
        Logger.debug(getClass(), "onAdsFetchError() ");
        // Only a user-requested ad produces a toast, and clearing the flag limits each request to
        // one failure message. Show failures below omit the active-game check.
        if (adRequested && isAdded() && !GameManager.get().isGameActive()) {
            adRequested = false;
            Toast.makeText(getContext(), getString(R.string.ads_fetch_failed_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdsShowFailed() {
        Logger.debug(getClass(), "onAdsShowError() ");
        if (adRequested && isAdded()) {
            adRequested = false;
            Toast.makeText(getContext(), getString(R.string.ads_show_failed_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIncentiveResult(boolean fullView) {
        Logger.debug(getClass(), "onAdsFullViewed() fullView = [" + fullView + "]");
        // A finished incentive ends the request without any message, whether the ad was fully
        // viewed or not.
        adRequested = false;
    }

    @Override
    public void updateNextCoinsCount(int nextCoinsCount) {
        // The count is ignored here; the coin labels are updated from the bus event below.
        Logger.debug(getClass(), "setupNextCoinsCountForViewAds() coinsNumber = [" + nextCoinsCount + "] ignore");
    }

    @Override
    protected void handleUpdateNextCoinsCountForAdsViewEvent(UpdateNextCoinsCountForAdsViewEvent event) {
        Logger.debug(getClass(), "processUpdateNextCoinsCountForAdsViewEvent() event = [" + event + "]");
        // Both coin labels get the event's count, then the hosting activity reloads shop data; a
        // host that is not a BaseSlideMenuActivity, or a failure while loading, only prints a
        // stack trace.
        loginButtonsView.setFreeCoinAmount(event.getCoinsNumber());
        quickSettingsView.setCoinsAmount(event.getCoinsNumber());

        try {
            ((BaseSlideMenuActivity) getActivity()).loadShopData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onViewCreated and refreshUi; onStart updates the same buttons directly.
     */
    private void refreshLoginButtons() {
        loginButtonsView.updateButtonsVisibility();
    }
}
