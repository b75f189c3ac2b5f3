/*
 * Lobby screen fragment that shows the player's scoreboard, a category filter, a horizontally
 * paged list of users to challenge, and a guest sign-up layout. onCreate builds a
 * GameplayFilterPresenter that drives list and leaderboard loading, and an AdsPresenter that stays
 * registered on the bus until onDestroy. onCreateView binds the views and wires the scoreboard
 * buttons. onViewCreated seeds the list with placeholders, loads the first page and requests more
 * pages as the user scrolls forward. Login state decides which layout is visible; it is refreshed
 * from onResume and from LoginManager observer callbacks, which are registered in onStart and
 * removed in onStop. Public methods such as setUsers, setScoreboardData2 and the dialog helpers
 * let other code push data into the views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.shop.AdsPresenter;
import com.jalradex.onetrivia.app.android.mvp.shop.AdsView;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.ui.listeners.ViewLifecycleListener;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.adapters.ChallengeUsersAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.presenter.GameplayFilterPresenter;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.views.GameplayFilterView;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.views.GameplayMyScoreboard;
import com.jalradex.onetrivia.app.android.ui.sections.shop.RewardAdManager;
import com.jalradex.onetrivia.app.android.ui.views.lists.HorizontalListWithSearchForCategory;
import com.jalradex.onetrivia.app.android.ui.views.lists.ScrollableButtonList;
import com.jalradex.onetrivia.app.android.utils.bus.events.UpdateNextCoinsCountForAdsViewEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class LobbyCategoryFragment extends PermissionBaseFragment implements View.OnClickListener, LoginManager.LoginManagerObserver, AdsView {

    /**
     * Host activity, assigned in onAttach; many methods dereference it without a null check.
     */
    private LobbyBaseActivity activity;
    private LoginButton facebookLoginButton;
    private TextView facebookSignupView;
    private TextView playSoloGuestView;
    /**
     * Receives the Facebook login result that onActivityResult forwards to it.
     */
    private CallbackManager callbackManager;

    private ChallengeUsersAdapter userAdapter;
    /**
     * The host activity cast to CategoryListener in onAttach; it receives refresh requests and
     * coin changes from the list.
     */
    private CategoryListener categoryListener;

    private AdsPresenter presenter;

    private GameplayFilterPresenter categoryController;

    @Bind(R.id.gameplay_filter_view)
    GameplayFilterView filterView;
    @Bind(R.id.gameplay_challenge_listview)
    HorizontalListWithSearchForCategory userListView;
    @Bind(R.id.gameplay_guest_layout)
    LinearLayout gameplayGuestLayout;
    @Bind(R.id.gameplay_layout_logged_user)
    View gameplayLayoutLoggedUser;

    @Bind(R.id.gameplay_scoreboard)
    GameplayMyScoreboard scoreboard;

    /**
     * Taken from userListView in onViewCreated and used by the scroll listener to decide when to
     * load the next page.
     */
    private LinearLayoutManager layoutManager;

    private int firstVisiblePosition;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * Counts pages requested by scrolling; it is never reset here, unlike the controller's paging.
     */
    private int friendsPageCount;

    /**
     * True between a free-coin ad request and its result, so the failure toasts appear only for
     * ads the user asked for.
     */
    private boolean adsRequested;

    private Logger logger = Logger.getLogger(LobbyCategoryFragment.class);
    /**
     * Stops scroll paging once false; updateLoginState sets it back to true.
     */
    private boolean hasMoreFriends = true;

    public static LobbyCategoryFragment newInstance() {
        return new LobbyCategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters exist before any view callback runs; the bus registration is undone in
        // onDestroy.
        categoryController = new GameplayFilterPresenter(this);
        presenter = new AdsPresenter(getLogicActivity(), this);
        presenter.registerBus();
        if (!Api.isSpecialFlavor()) {
            presenter.refreshShop();
        }
    }

    @Override
    public void onDestroy() {
        presenter.unregisterBus();
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_lobby, container, false);
        ButterKnife.bind(this, view);

        initLoginViews();

        scoreboard.setFragmentManager(getChildFragmentManager());
        scoreboard.setListener(new GameplayMyScoreboard.ScoreboardListener() {
            @Override
            public void onLeaderboardClick() {
                getLogicActivity().openLeaderboard(false, false);
            }

            @Override
            public void onFreeCoinClick() {
                // Marking the activity as navigating makes onStop skip reloading coins while the
                // ad screen covers this one; onIncentiveResult clears both flags.
                adsRequested = true;
                activity.setNavigating(true);
                presenter.showAds();
            }

            @Override
            public void onPlaySoloClick() {
                startSoloGame();
            }
        });

        return view;
    }

    private void initLoginViews() {
        // The login button is not clicked by the user directly; showLoginOptions triggers it with
        // performClick.
        facebookLoginButton = LoginManager.createLoginButton(activity);

        facebookSignupView = (TextView) gameplayGuestLayout.findViewById(R.id.gameplay_facebook_signup);
        // The sign-up text opens the login options dialog, while the guest play-solo text goes
        // through onClick.
        facebookSignupView.setOnClickListener(this::onChallengeFriendTap);

        playSoloGuestView = (TextView) gameplayGuestLayout.findViewById(R.id.gameplay_play_solo_guest);
        playSoloGuestView.setOnClickListener(this);

        callbackManager = CallbackManager.Factory.create();
        // Setting the fragment makes the login result return to this fragment's onActivityResult,
        // which hands it to callbackManager.
        facebookLoginButton.setFragment(this);
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginWithFacebook(loginResult);
            }

            public void loginWithFacebook(LoginResult loginResult) {

                // The Facebook access token becomes the credentials for the app's own authorized
                // login.
                final AuthCredentials params = new AuthCredentials(loginResult.getAccessToken().getToken());
                Container.getInstance().getLoginManager().loginAsAuthorizedUser(getLogicActivity(), params, false, LoginManager.AuthorizationType.FACEBOOK);

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Logger.logError(getClass(), error.getMessage());
            }
        });
    }

    /**
     * Package-private so it can serve as the method reference in initLoginViews; it records the
     * tap before showing options.
     */
    void onChallengeFriendTap(View view) {
        FlurryAgent.logEvent("challenge_friend_tap_count");
        showLoginOptions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterView.setListener(categoryController);

        // Two placeholders fill the list until real users arrive through setUsers.
        ArrayList<UserOnlineEntity> users = new ArrayList<>();
        users.add(new ChallengeUsersAdapter.PlaceholderUserEntity());
        users.add(new ChallengeUsersAdapter.PlaceholderUserEntity());

        // The adapter reports coin changes through notifyCoinsChanged, which forwards them to the
        // host.
        userAdapter = new ChallengeUsersAdapter(getLogicActivity(), users, this::notifyCoinsChanged);

        userListView.setAdapter(userAdapter);
        layoutManager = userListView.getLayoutManager();

        // Requests the first page; further pages come from the scroll listener below.
        categoryController.loadChallenges();
        userListView.setOnButtonClickListener(new ScrollableButtonList.EmptyButtonListener() {
            @Override
            public void onSearchClicked() {
                // Nothing happens when no listener is attached, not even the button-state reset.
                if (categoryListener != null) {
                    userListView.markTouched();
                    userListView.resetScrollableButtonState2();
                    categoryListener.onRefreshRequested();
                }
            }

            @Override
            public void onPlaySoloClicked() {
                startSoloGame();
            }

            @Override
            public void onRandomClicked() {
                categoryController.showCurrentLevel();
            }
        });
        userListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 3 visible children starting at position 7 of 10 items gives 3 + 7 >=
                // 10, so the next page is requested and friendsPageCount becomes 1.
                if (dx > 0) { //only when scrolling forward
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if (hasMoreFriends) {
                        if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                            // hasMoreFriends turns false here only once friendsPageCount reaches
                            // Integer.MAX_VALUE.
                            if (friendsPageCount < Integer.MAX_VALUE) {
                                logger.debug(">>> facebook friends pages count: " + friendsPageCount);
                                categoryController.loadChallenges();
                                friendsPageCount++;
                            } else {
                                hasMoreFriends = false;
                            }
                        }
                    }
                }
            }
        });
        // updateLoginState below sets both visibilities again from the same login check, so its
        // branch decides what is finally shown.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            gameplayGuestLayout.setVisibility(View.VISIBLE);
            gameplayLayoutLoggedUser.setVisibility(View.GONE);
        } else {
            gameplayGuestLayout.setVisibility(View.GONE);
            gameplayLayoutLoggedUser.setVisibility(View.VISIBLE);

        }
        updateLoginState();
    }

    private void notifyCoinsChanged(int coins) {
        if (categoryListener != null) {
            categoryListener.onCoinsChanged(coins);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = (LobbyBaseActivity) getLogicActivity();

        this.categoryListener = (CategoryListener) getLogicActivity();

    }

    /**
     * Cancels the running challenge-list request before starting a solo game. The loading dialog
     * is dismissed even when no solo controller is available.
     */
    public void startSoloGame() {
        userListView.markTouched();
        userListView.resetScrollableButtonState2();
        dismissDialog(loadingDialog);
        categoryController.cancelRequest();
        FlurryAgent.logEvent("play_solo_game_register_user");
        if (getLogicActivity() != null && getLogicActivity().getGameEventsPresenter() != null) {
            getLogicActivity().getGameEventsPresenter().startGame(false, true, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The observer is active only between onStart and onStop, so login changes made while
        // stopped are picked up by onResume instead.
        categoryController.resetLastUserId();

        Container.getInstance().getLoginManager().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyChallengeMode();
        // The leaderboard reloads on every resume, but login state, which also resets paging, is
        // refreshed only while the controller is on its first page. This keeps pages already
        // loaded when returning mid-scroll.
        if (categoryController.isFirstPage()) {
            updateLoginState();
        }
    }


    @Override
    public void onStop() {
        logger.debug("onStop()");

        Container.getInstance().getLoginManager().removeObserver(this);

        //refresh coins
        if (!activity.isNavigating()) {
            //skip coins loading if user is navigating to another activity to show ads
            RewardAdManager.getInstance().reloadNextCoins();
        }
        super.onStop();
    }


    /**
     * Does nothing when the fragment is not attached; it passes the activity's current colors
     * along with the category.
     */
    public void startRandomChallenge(int categoryId) {
        logger.debug("onStartRandomChallenge(" + categoryId + ")");

        if (activity != null) {
            logger.debug("starting random challenge activity: " + activity.getTextColor() + ", " + activity.getHintColor());
            IntentLauncher.startRandomChallengeLoadingForLevel(activity, activity.getTextColor(), activity.getHintColor(), categoryId);
        }
    }

    /**
     * A null getHintColor() selects the category leaderboard keyed by getTextColor(); otherwise
     * the subcategory leaderboard uses getHintColor().
     */
    private void applyChallengeMode() {
        if (activity != null) {
            if (activity.getHintColor() == null) {
                categoryController.loadLeaderBoard(activity.getTextColor());
            } else {
                categoryController.loadSubCategoryLeaderBoard(activity.getHintColor());
            }
        }
    }

    /**
     * Handles only the guest play-solo text. Unlike startSoloGame, it neither cancels the list
     * request nor null-checks the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gameplay_play_solo_guest) {
            FlurryAgent.logEvent("play_solo_game_guest");
            getLogicActivity().getGameEventsPresenter().startGame(false, true, null);
        }
    }

    /**
     * The dialog's three listener callbacks serve as the three sign-up choices: onShow for
     * Facebook, onHide for Google through the account permission check, and onClear for the email
     * screen.
     */
    private void showLoginOptions() {
        DialogHelper.showSignUpOptions(activity, new ViewLifecycleListener() {
            @Override
            public void onShow() {
                FlurryAgent.logEvent("decided_login_with_facebook");
                facebookLoginButton.performClick();
            }

            @Override
            public void onHide() {
                FlurryAgent.logEvent("decided_login_with_google");
                activity.checkAccountsPermission(permissionListener);

            }

            @Override
            public void onClear() {
                FlurryAgent.logEvent("decided_login_with_email");
                IntentLauncher.startCorporateInputEmailFromContext(getActivity(), true);

            }
        });
    }

    /**
     * Resets paging in both the controller and this fragment before switching layouts; the filter
     * is reset only for an authorized user.
     */
    private void updateLoginState() {
        categoryController.resetPaging();
        hasMoreFriends = true;
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            gameplayLayoutLoggedUser.setVisibility(View.VISIBLE);
            gameplayGuestLayout.setVisibility(View.GONE);
            filterView.resetFilter();
        } else {
            gameplayLayoutLoggedUser.setVisibility(View.GONE);
            gameplayGuestLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the list with one placeholder per visible button, so it keeps its width while new
     * data loads.
     */
    public void resetUserList() {
        userAdapter.clearUsers();
        for (int position = 0; position < userListView.getButtonsAmount(); position++) {
            userAdapter.addUser(new ChallengeUsersAdapter.PlaceholderUserEntity());
        }
    }

    public void clearUserList() {
        userListView.resetAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("onActivityResult: { " + requestCode + ", " + resultCode + ", " + data + "}");
        // Google sign-in request code
        if (requestCode == 9001) {
            Container.getInstance().getLoginManager().initGoogleLogin(getLogicActivity());
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loggedInAsGuest() {

    }

    @Override
    public void loggedInAsAuthorizedUser() {
        // After login, the leaderboard is reloaded and the layouts switch to the logged-in state,
        // with the loading dialog dismissed.
        dismissDialog(loadingDialog);
        applyChallengeMode();
        updateLoginState();
    }

    @Override
    public void logoutAsAuthorizedUser() {
    }

    @Override
    public void onInvalidContentTypeReceived(String contentType) {
    }

    @Override
    protected void handleUpdateNextCoinsCountForAdsViewEvent(UpdateNextCoinsCountForAdsViewEvent event) {
        super.handleUpdateNextCoinsCountForAdsViewEvent(event);
        scoreboard.setupNextCoinsCountForViewAds(event.getCoinsNumber());
        activity.refreshToolbar();
    }

    /**
     * The host activity must implement this, or the cast in onAttach fails.
     */
    public interface CategoryListener {
        void onRefreshRequested();

        void onCoinsChanged(int coinsNumber);
    }

    @Override
    public void setProgressBarEnabled(boolean ready) {
        logger.debug("setAdsReadyToDisplay ready = " + ready + ", isAdded(): " + isAdded() + ", GameManager.get().isGameActive(): " + GameManager.get().isGameActive());
        if (!ready && isAdded() && !GameManager.get().isGameActive()) {
            Toast.makeText(getContext(), getString(R.string.ads_fetch_failed_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdsFetchFailed() {
        // Clearing the flag limits the toast to one per request.
        if (adsRequested && isAdded() && !GameManager.get().isGameActive()) {
            adsRequested = false;
            Toast.makeText(getContext(), getString(R.string.ads_fetch_failed_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdsShowFailed() {
        // Not suppressed during an active game, unlike the fetch-failure toast.
        if (adsRequested && isAdded()) {
            adsRequested = false;
            Toast.makeText(getContext(), getString(R.string.ads_show_failed_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIncentiveResult(boolean success) {
        // Ends the ad flow started by onFreeCoinClick, so the next onStop reloads coins again.
        adsRequested = false;
        activity.setNavigating(false);
    }

    @Override
    public void updateNextCoinsCount(int coins) {
        scoreboard.setupNextCoinsCountForViewAds(coins);
    }

    public void setScoreboardData2(int level, int coins, int streaks, int rank, int numberOfLessons, int averageScore, int maxScore) {

        logger.debug("setScoreboardData(), level: " + level + ", points: " + coins + ", pos: " + rank);

        scoreboard.showStats(level, coins, streaks, rank, numberOfLessons, averageScore, maxScore);
    }

    public void showDialog() {
        // loadingDialog comes from the base class; hideDialog and other paths close it through
        // dismissDialog.
        loadingDialog.show();
    }

    public void hideDialog() {
        dismissDialog(loadingDialog);
    }

    /**
     * Appends the given users to the adapter's current list, then redraws the whole list.
     */
    public void setUsers(List<UserOnlineEntity> friendEntities) {

        userAdapter.addUsers(friendEntities);
        userAdapter.notifyDataSetChanged();

    }

    /**
     * Same path as the scoreboard and list play-solo buttons, including cancelling the pending
     * list request.
     */
    public void restartSoloGame() {
        startSoloGame();
    }
}
