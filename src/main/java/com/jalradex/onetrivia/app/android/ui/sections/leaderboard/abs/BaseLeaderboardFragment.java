/*
 * Shows one leaderboard as a paged RecyclerView, while subclasses supply the two network requests,
 * the share text and the category button setup. onViewCreated creates a LeaderboardPageLoader and
 * hands its users list to the adapter, so both work on the same list; the loader then calls back
 * into this fragment to show spinners, scroll, refresh and pass in the current user. Friend ids
 * are fetched only for authorized users and fill a list the adapter also holds. A screenshot of
 * the user's own row is saved once, after the first scroll, and the adapter's share callback opens
 * a share intent with text built by the subclass.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.FriendsResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.my.ShareGetFriendsRequest;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.adapters.LeaderboardUsersAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.tabs.LeaderboardPageLoader;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareIntentLauncher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseLeaderboardFragment extends PermissionBaseFragment implements UserClickListener {
    @Bind(R.id.rvUsers)
    RecyclerView rvUsers;

    @Bind(R.id.buttonCategory)
    Button buttonCategory;

    @Bind(R.id.pbFirstPageLoading)
    GQProgressBar progressBar;

    @Bind(R.id.listContainer)
    RelativeLayout listContainer;

    private LeaderboardUsersAdapter usersAdapter;

    /**
     * Number of rows that fit in listContainer at the R.dimen.dimen_60 row height, recomputed
     * before each scroll that is offset by it.
     */
    public int visiblePageSize;

    /**
     * Receives the login results for loginButton; it is created in initLoginButton and stays null
     * until then.
     */
    protected CallbackManager callbackManager;

    private LinearLayoutManager layoutManager;

    private LeaderboardPageLoader pageLoader;

    /**
     * Held by reference by the adapter as well; requestFriendIds appends to it when the response
     * arrives, which is after the adapter was built with it.
     */
    private List<Integer> friendIds = new ArrayList<>();

    /**
     * The current user's entry, set by the loader once the my-user request succeeds; while it is
     * null, getMyPosition returns 0 and share clicks do nothing.
     */
    private LeaderBoardUserResponse myUser;

    /**
     * Sharing needs the user's own rank, so clicks that come before myUser has arrived are
     * ignored.
     */
    private LeaderboardUsersAdapter.ShareCallback userClickListener = new LeaderboardUsersAdapter.ShareCallback() {
        @Override
        public void onShare(LeaderBoardUserResponse toUser) {
            if (myUser != null) {
                shareWithFriends(myUser.getPosition(), toUser);
            }
        }
    };

    /**
     * Turns a successful Facebook login into an app login as an authorized user by passing the
     * access token to LoginManager; a cancel is ignored and an error is only logged.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult result) {
            handleLoginResult(result);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            logger.error(error.getMessage());
        }

        private void handleLoginResult(LoginResult result) {
            logger.debug("FB login result granted perms: " + result.getRecentlyGrantedPermissions());
            AuthCredentials loginData = new AuthCredentials(result.getAccessToken().getToken());

            Container.getInstance().getLoginManager().loginAsAuthorizedUser(getContext(), loginData, false, LoginManager.AuthorizationType.FACEBOOK);
        }
    };

    private LoginButton loginButton;

    /**
     * Subclasses build the request for the current user's entry; the loader executes it and reads
     * the user's rank from the result.
     */
    public abstract BasePostRequest<?, LeaderBoardMyResponse> createMyRequest(Callback<LeaderBoardMyResponse> callback);

    /**
     * Subclasses build the page request for the given offset and limit; returning null makes the
     * loader send nothing and only hide the loading UI.
     */
    public abstract BasePostRequest<? extends OffsetParams, LeaderBoardResponse> createUsersRequest(OffsetParams params, Callback<LeaderBoardResponse> callback);

    protected abstract String getShareText(Integer myPosition, LeaderBoardUserResponse toUser);

    protected abstract void setupCategoryButton(Button v);

    /**
     * Path of the own-row screenshot, set in saveLeaderboardScreenshot; null until a save runs.
     */
    private String imageFileToShare;

    /**
     * Default name for the screenshot file; subclasses can override it.
     */
    public String getScreenshotFileName() {
        return "leaderboard_all.jpg";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_leaderboard_new, container, false);

        // The bind must run before rvUsers and buttonCategory are used below, and the layout
        // manager is kept in a field because the visible-position getters read it.
        ButterKnife.bind(this, v);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvUsers.setLayoutManager(layoutManager);

        setupCategoryButton(buttonCategory);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loader is created before the adapter because the adapter is given the loader's own
        // users list, so pages the loader merges into it appear on the next notify.
        pageLoader = new LeaderboardPageLoader(this);
        usersAdapter = new LeaderboardUsersAdapter(getContext(), pageLoader.getUsers(), friendIds, this, userClickListener);
        rvUsers.setAdapter(usersAdapter);

        initLoginButton();

        boolean loggedAsAuthorizedUser = Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser();

        // The scroll listener is attached before the first load so it is already in place when the
        // first page arrives.
        rvUsers.addOnScrollListener(pageLoader.createScrollListener());

        // For users who are not authorized, friendIds stays empty.
        if (loggedAsAuthorizedUser) {
            loadFriends();
        }

        pageLoader.loadInitial();
    }

    public void showFirstPageLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showPrevPageLoading() {
        usersAdapter.showLoadingPrev();
    }

    public void showNextPageLoading() {
        usersAdapter.showLoadingNext();
    }

    /**
     * Scrolls so the user's row sits near the middle of the screen: the row's index is
     * myUserPosition minus boundsStart, less half a screen of rows. Example: rank 50, boundsStart
     * 30 and 10 visible rows give 50 - 30 - 5 = 15; a result at or past size is clamped to the
     * last index, size - 1.
     */
    public void scrollToMyUser(int myUserPosition, int boundsStart, int size) {
        visiblePageSize = AvatarUrlHelper.getVisibleItemsCount(listContainer, R.dimen.dimen_60);
        logger.debug("visiblePageSize: " + visiblePageSize + ", upper bound: " + boundsStart + ", myUserPosition: " + myUserPosition);

        int centerMyUser = myUserPosition - boundsStart - (visiblePageSize / 2);
        if (centerMyUser >= size) {
            centerMyUser = size - 1;
        }

        logger.debug("centerMyUser: " + centerMyUser);

        rvUsers.scrollToPosition(centerMyUser);
    }

    /**
     * For an appended page, scrollPos is the first new index. For a prepended page, the old first
     * row has moved down to scrollPos, and scrolling to scrollPos + visiblePageSize - 2 brings
     * that area into view; for example, 40 prepended rows and 10 visible rows give 48. In both
     * cases the adapter is notified after the scroll.
     */
    public void scrollToPositionAndRefresh(int scrollPos, boolean isNextPage) {
        if (isNextPage) {
            rvUsers.scrollToPosition(scrollPos);
        } else {
            visiblePageSize = AvatarUrlHelper.getVisibleItemsCount(listContainer, R.dimen.dimen_60);

            rvUsers.scrollToPosition(scrollPos + (visiblePageSize - 2));
        }

        usersAdapter.notifyDataSetChanged();
    }

    /**
     * Called when a page arrives and also on request errors: removes the adapter's loading row,
     * shows the list and hides the first-page progress bar.
     */
    public void onLoadingFinished() {
        logger.debug("finishLoading()");
        usersAdapter.hideLoadingItem();

        rvUsers.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hooks with fixed defaults that subclasses can override: canLoadMore gates paging on scroll
     * in the loader, and shouldRefreshOnShow makes the first page start at offset 0 instead of
     * around the user.
     */
    public boolean canLoadMore() {
        return true;
    }

    public boolean shouldRefreshOnShow() {
        return false;
    }

    /**
     * Called by the loader when the my-user response arrives; the adapter is given the same object
     * so it knows the current user.
     */
    public void setMyUser(LeaderBoardUserResponse myUser) {
        this.myUser = myUser;
        usersAdapter.setCurrentUser(this.myUser);
    }

    /**
     * Opens the profile for the clicked adapter position, but only for authorized users; for
     * anyone else the click is only logged.
     */
    @Override
    public void onUserNameClicked(int pos) {
        logger.debug("Clicked on: " + pos + ", Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser(): " + Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser());

        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            IntentLauncher.openOtherUserProfile(getLogicActivity(), pos);
        }
    }

    /**
     * Follows the same rule as onUserNameClicked, for avatar taps.
     */
    @Override
    public void onAvatarClicked(int pos) {
        logger.debug("Clicked on: " + pos + ", Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser(): " + Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser());

        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            IntentLauncher.openOtherUserProfile(getLogicActivity(), pos);
        }
    }

    /**
     * Both read the layout manager created in onCreateView, and they return
     * RecyclerView.NO_POSITION (-1) when no row is laid out.
     */
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    public void loadFriends() {
        requestFriendIds();
    }

    /**
     * Appends the fetched ids to friendIds; a null list in the response is skipped and errors are
     * only logged.
     */
    private void requestFriendIds() {
        new ShareGetFriendsRequest(new Callback<FriendsResponse>() {
            @Override
            public void onSuccess(@NonNull FriendsResponse result) {
                handleFriendsResponse(result);
            }

            @Override
            public void onError(IError error) {
                logger.error("execGetFriendsIds() error: " + error.getErrorMessage());
            }

            public void handleFriendsResponse(@NonNull FriendsResponse response) {
                if (response.getResponse() != null) {
                    logger.info("Received friends ids: " + response.getResponse());
                    friendIds.addAll(response.getResponse());
                }
            }
        }).execute();
    }

    /**
     * Turns the user's rank into an adapter index within the loaded window: rank 50 with
     * boundsStart 30 gives 50 - 30 - 1 = 19, and a null myUser counts as rank 0. The screenshot is
     * posted 50 ms later only if that row already has a view holder; otherwise nothing is
     * scheduled or retried.
     */
    public void scheduleScreenshot(LeaderBoardUserResponse myUser, int boundsStart) {
        logger.debug("takeScreenshot(): myUser.getPosition: " + (myUser != null ? myUser.getPosition() : 0) + ", upperBound: " + boundsStart);

        int myUserPos = myUser != null ? myUser.getPosition() : 0;
        int myPosition = myUserPos - boundsStart - 1;

        if (rvUsers.findViewHolderForAdapterPosition(myPosition) != null) {
            //check if view is already here

            new Handler().postDelayed(ScreenshotRunnable.create(this, myPosition), 50);
        }
    }

    /**
     * Looks the holder up again because the row may have been recycled during the delay; a missing
     * holder means no screenshot is taken.
     */
    void takeScreenshotAt(int myPosition) {
        RecyclerView.ViewHolder vh = rvUsers.findViewHolderForAdapterPosition(myPosition);

        if (vh != null) {
            tryToSaveScreenshot(myPosition, ((LeaderboardUsersAdapter.UserViewHolder)vh).getLayout());
        }
    }

    /**
     * Saves only when pos lies between the first and last visible positions and layout is
     * non-null; an IOException from the write is logged here and not rethrown.
     */
    public void tryToSaveScreenshot(int pos, View layout) {
        int firstVisiblePosition = getFirstVisiblePosition();
        int lastVisiblePosition = getLastVisiblePosition();

        logger.debug("share tryToSaveScreenshot() pos: " + pos + ", first pos: " + firstVisiblePosition + ", last pos: " + lastVisiblePosition);
        try {
            if (pos >= firstVisiblePosition && pos <= lastVisiblePosition) {
                if (layout != null) {
                    imageFileToShare = saveLeaderboardScreenshot(layout);
                    logger.debug("imageFileToShare: " + imageFileToShare);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            logger.error("Can't take screenshot of position in leaderboard: " + e.getMessage());
        }
    }

    /**
     * Creates a login button and a CallbackManager and registers facebookCallback through them;
     * the button is not added to any layout here.
     */
    public void initLoginButton() {
        loginButton = LoginManager.createLoginButton(getLogicActivity());
        callbackManager = CallbackManager.Factory.create();

        loginButton.registerCallback(callbackManager, facebookCallback);
    }

    /**
     * Builds the target path from getScreenshotFileName through ShareHelper, writes the view into
     * it and returns the path; the IOException is rethrown after printing so that
     * tryToSaveScreenshot logs it.
     */
    private String saveLeaderboardScreenshot(View layout) throws IOException {
        String fileName = getScreenshotFileName();
        imageFileToShare = ShareHelper.getImageFilePath(getLogicActivity(), fileName);

        logger.debug("getLeaderboardPositionScreenshot(), imageFileToShare: " + imageFileToShare);
        try {
            DeviceUtils.saveViewToFile(layout, imageFileToShare);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return imageFileToShare;
    }

    /**
     * Gets the message from the subclass's getShareText and opens a share intent with a fixed link
     * and the image path from ShareHelper.getShareImagePath.
     */
    public void shareWithFriends(int myPosition, LeaderBoardUserResponse toUser) {
        logger.debug("onShareWithFriends, myPosition: " + myPosition + ", friend: " + toUser);
        String message = getShareText(myPosition, toUser);

        ShareIntentLauncher.share(this.getActivity(), message, "http://quizgame.example/", ShareHelper.getShareImagePath(getContext()));
    }

    public String getImageFileToShare() {
        return imageFileToShare;
    }

    /**
     * Returns 0 until the user's entry has arrived.
     */
    public Integer getMyPosition() {
        return myUser != null ? myUser.getPosition() : 0;
    }

    /**
     * rect first gets listContainer's hit rectangle, then getLocalVisibleRect overwrites it with
     * the visible part of rvUsers; the result is true when any part of rvUsers is on screen.
     */
    public boolean isListVisible() {
        Rect rect = new Rect();
        listContainer.getHitRect(rect);

        logger.debug(getClass().getSimpleName() + " is shown: " + rvUsers.getLocalVisibleRect(rect));

        return rvUsers.getLocalVisibleRect(rect);
    }
}
