/*
 * Shows a horizontal, paged list of global users that begins with placeholder entries, and loads
 * further pages of 30 through PostGlobalUsersRequest as the user scrolls right. The list's buttons
 * open global search, a Facebook invite, or a random challenge. A friends request runs once and
 * sends the friend count to the tab listener as the title for index 0. After onStop the list is
 * marked stale: on resume it refreshes right away if it is at its start, or otherwise once the
 * user scrolls back to the first item. Foreground push events also refresh it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.FriendsResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.GlobalUsersResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.my.ShareGetFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.users.GlobalUsersParams;
import com.jalradex.onetrivia.app.android.network.api.requests.users.PostGlobalUsersRequest;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.hub.adapter.UserListAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.lists.HorizontalListWithOptionsForHub;
import com.jalradex.onetrivia.app.android.ui.views.lists.ScrollableButtonList;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ForegroundPushEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.facebook.FacebookInviteHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class PlayersHubFragment extends PermissionBaseFragment
        implements UserListAdapter.UserClickListener {

    @Bind(R.id.recyclerViewPlayers)
    HorizontalListWithOptionsForHub listViewPlayers;
    @Bind(R.id.progressBarHubPlayers)
    GQProgressBar progressBar;

    private UserListAdapter adapter;
    private PostGlobalUsersRequest usersRequest;

    private TabTitleListener listener;
    private boolean refreshOnResume;

    private Logger hubLogger = Logger.getLogger(PlayersHubFragment.class);
    /**
     * These three scroll metrics are recomputed on every rightward scroll event.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Counts the loads triggered by scrolling. It is only compared against Integer.MAX_VALUE and
     * is never reset.
     */
    private int friendsPage;
    private final int pageSize = 30;
    /**
     * Start index of the next page to request. It grows by pageSize only when a page is accepted,
     * so after two accepted pages it is 60.
     */
    private int offset = 0;
    /**
     * Id of the first user in the last accepted page; -1 means none, and an empty page also
     * produces -1.
     */
    private int lastUserId = -1;
    private boolean hasMorePages = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_hub_players, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Placeholder entries are added before any real users arrive.
        adapter = new UserListAdapter(getLogicActivity(), this);
        addPlaceholders();
        // The layout manager is captured here for the scroll listener.
        final LinearLayoutManager layoutManager = listViewPlayers.getLayoutManager();
        listViewPlayers.setAdapter(adapter);
        listViewPlayers.setOnButtonClickListener(new ScrollableButtonList.EmptyButtonListener() {
            @Override
            public void onSearchClicked() {
                IntentLauncher.startGlobalSearch(getActivity());
            }

            @Override
            public void onInviteClicked() {
                FlurryAgent.logEvent("invite_facebook_friends");

                // Each invite tap creates a new CallbackManager.
                final CallbackManager callbackManager = CallbackManager.Factory.create();
                FacebookInviteHelper.inviteFriends(getLogicActivity(), callbackManager);
            }

            @Override
            public void onRandomClicked() {
                hubLogger.info("onRandomButtonClicked()");
                IntentLauncher.startRandomChallengeLoading(getLogicActivity());
            }
        });

        // The first users page and the friends count are both requested once the view is set up.
        loadUsers();
        loadFriends();

        listViewPlayers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only rightward scrolls can trigger paging.
                if (dx > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (hasMorePages) {
                        // Example: 4 visible items, first visible 27, total 31 gives 4 + 27 >= 31,
                        // so the next page loads. This can fire on several consecutive scroll
                        // events while at the end of the list.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {

                            if (friendsPage < Integer.MAX_VALUE) {
                                hubLogger.info(">>> facebook friends pages count: " + friendsPage);
                                loadUsers();
                                friendsPage++;
                            } else {
                                hasMorePages = false;
                            }
                        }
                    }
                }

                // Deferred refresh: when onResume skipped the refresh because the list was
                // scrolled away, it happens here once the first item is fully visible again.
                if (offset > 0 &&
                        listViewPlayers.getLayoutManager().findFirstCompletelyVisibleItemPosition() == 0
                        && refreshOnResume) {
                    refresh();
                    refreshOnResume = false;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resetting this on each start means the next page is never treated as a duplicate of one
        // accepted before the stop. The offset is kept.
        lastUserId = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        hubLogger.info("onResume() called // offset: " + offset);
        if (refreshOnResume) {
            // Refreshes at once if nothing has loaded yet or the list is at its start; otherwise
            // the scroll listener handles it later.
            if (offset == 0 || listViewPlayers.getLayoutManager().findFirstVisibleItemPosition() == 0) {
                refresh();
                refreshOnResume = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop marks the list for a refresh.
        refreshOnResume = true;
    }

    private void loadUsers() {
        // The progress bar is shown for each request and hidden again on success or error.
        progressBar.setVisibility(View.VISIBLE);

        // Any pending request has its callback removed before a new request replaces it.
        if (usersRequest != null)
            usersRequest.removeCallback();

        GlobalUsersParams params = new GlobalUsersParams(offset, pageSize);
        hubLogger.info(params.toString());

        usersRequest = new PostGlobalUsersRequest(params, new Callback<GlobalUsersResponse>() {
            @Override
            public void onSuccess(@NonNull GlobalUsersResponse response) {
                progressBar.setVisibility(View.GONE);
                List<UserOnlineEntity> onlineUsers = response.getResponse();
                if (onlineUsers != null) {
                    hubLogger.debug("onlineUsers size: " + onlineUsers.size());
                    hubLogger.debug("onlineUsers: " + onlineUsers);

                    // A page starting with the same user as the previous one is treated as a duplicate
                    int currentId;
                    // An empty page is given -1 as its first id.
                    if (onlineUsers.size()!=0){
                        currentId = onlineUsers.get(0).getProfile().getUserId();
                    } else {
                        currentId = -1;
                    }

                    hubLogger.info("Current id: " + currentId + ", previous: " + lastUserId);
                    // An accepted page advances offset by 30, records its first id and appends its
                    // users. A duplicate adds nothing and leaves offset unchanged. A null list
                    // skips both branches.
                    if (currentId != lastUserId) {
                        offset = offset + pageSize;
                        lastUserId = currentId;
                        adapter.addUsers(onlineUsers);
                        adapter.notifyDataSetChanged();
                        hubLogger.info("user sets are different");
                    } else {
                        hubLogger.info("request users set's duplicate");
                    }
                }

                // Cleared so the next loadUsers call has no earlier request to detach.
                usersRequest = null;
            }

            @Override
            public void onError(IError error) {
                progressBar.setVisibility(View.GONE);
                hubLogger.error(error.getErrorMessage());
                usersRequest = null;
            }
        });
        usersRequest.execute();
    }

    /**
     * Resets paging so the next load starts from offset 0. friendsPage is left as it is.
     */
    private void resetPaging() {
        offset = 0;
        lastUserId = -1;
        hasMorePages = true;
    }

    @Override
    public void onUserClick(int userId) {
        Logger.log(PlayersHubFragment.class, "Opponent userId: " + userId);

        // The profile opens only for a user logged in as authorized; otherwise the tap does
        // nothing.
        boolean loggedIn = Container.getInstance()
                .getLoginManager().isUserLoggedInAsAuthorizedUser();

        if (loggedIn) {
            IntentLauncher.openUserProfileWithCoins(
                    getLogicActivity(), userId, false);
        }
    }

    public void setListener(TabTitleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void handleForegroundPushEvent(ForegroundPushEvent event) {
        super.handleForegroundPushEvent(event);
        refresh();
    }

    /**
     * Adds three placeholders normally, or two when Api.isSpecialFlavor() is true.
     */
    private void addPlaceholders() {
        if (!Api.isSpecialFlavor()) {
            adapter.addUser(new UserListAdapter.PlaceholderUserEntity());
        }
        adapter.addUser(new UserListAdapter.PlaceholderUserEntity());
        adapter.addUser(new UserListAdapter.PlaceholderUserEntity());
    }

    /**
     * resetPaging must run before loadUsers, because loadUsers reads offset to build the request,
     * so the first page is fetched from 0.
     */
    private void refresh() {
        adapter.clearUsers();
        addPlaceholders();
        resetPaging();
        listViewPlayers.resetAnimation();
        loadUsers();
    }

    private void loadFriends() {
        new ShareGetFriendsRequest(new Callback<FriendsResponse>() {
            @Override
            public void onSuccess(@NonNull FriendsResponse response) {
                // A null friends list is shown as "0".
                String otherText = response.getResponse() == null
                        ? "0"
                        : String.valueOf(response.getResponse().size());
                hubLogger.info("ShareGetFriendsRequest "  + "onPurchaseSuccessful: friends amount: " + otherText + "\nfriends: " + response.getResponse());
                // The listener must be set before this response arrives, since it is called
                // without a null check.
                listener.onTitleChanged(0, otherText);
            }

            @Override
            public void onError(IError error) {
            }
        }).execute();
    }
}
