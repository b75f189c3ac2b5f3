/*
 * Supplies the requests and the click handling behind the lobby user list. createPageRequest
 * builds the default friends list and createSearchRequest builds query results, each scoped to the
 * subcategory when getHintColor is positive, else to the category when getTextColor is non-null,
 * else global. The constructor builds the adapter over the inherited items, then requests
 * positions 0 to 20 and starts the search. Clicking a user's action creates a challenge against
 * that user in the same category and subcategory, then opens the loading screen as challenge
 * creator.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby;

import android.app.Activity;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard.ObtainFriendsByCategoryParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard.ObtainFriendsBySubCategoryParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard.ObtainFriendsGlobalParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.users.emails.LeaderboardCategoryGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.users.emails.LeaderboardGlobalGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user.LeaderBoardSearchUserByCategoryParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user.LeaderBoardSearchUserBySubCategoryParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user.LeaderBoardSearchUserGlobalParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.users.emails.LeaderboardSubCategoryGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.leaderboard.ObtainFriendsByCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.leaderboard.ObtainFriendsBySubCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.leaderboard.ObtainFriendsGlobalRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.users.LeaderboardCategoryGmailFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.users.LeaderboardGlobalGmailFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.search.user.ObtainSoughtUsersByCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.search.user.ObtainSoughtUsersBySubCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.search.user.ObtainSoughtUsersGlobalRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.users.emails.LeaderboardSubCategoryGmailFriendsRequest;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.ChallengeCreator;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.PagedView;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.QueryListenerRegistry;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchPresenter;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchStyle;
import com.jalradex.onetrivia.app.android.utils.helpers.ContactsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.util.ArrayList;

public class UserSearchPresenter extends SearchPresenter {
    /**
     * Kept so that a click can check the activity is still alive before starting a challenge.
     */
    private Activity activity;
    private SearchStyle searchStyle;

    public UserSearchPresenter(Activity activity, PagedView pagedView, QueryListenerRegistry queryListenerRegistry, SearchStyle searchStyle) {
        super(activity, pagedView, queryListenerRegistry);
        this.activity = activity;
        this.searchStyle = searchStyle;
        // initViews must run first so that the adapter exists before the first page request is
        // issued.
        initViews();
        requestPage(0, 20);
        startSearch();
    }

    @Override
    protected BasePostRequest createPageRequest(int position, int limit, Callback<LeaderBoardResponse> callback) {
        // request stays null when no branch builds one: a Google or corporate login whose device
        // has no contact emails, or any other auth type.
        BasePostRequest request = null;

        // Facebook friends are fetched page by page using position and limit.
        if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
            // The subcategory wins over the category. For example, hint 12 with text 3 gives a
            // subcategory request for 12, and hint -1 with text 3 gives a category request for 3.
            if (searchStyle.getHintColor() != null && searchStyle.getHintColor() > 0) {
                ObtainFriendsBySubCategoryParams params = new ObtainFriendsBySubCategoryParams(position, limit, searchStyle.getHintColor());
                request = new ObtainFriendsBySubCategoryRequest(params, callback);
            } else if (searchStyle.getTextColor() != null) {
                ObtainFriendsByCategoryParams params = new ObtainFriendsByCategoryParams(position, limit, searchStyle.getTextColor());
                request = new ObtainFriendsByCategoryRequest(params, callback);
            } else {
                // The error is logged, but a global friends request is still built so the list can
                // load.
                logger.error("categoryId == null && subCategoryId == null");
                ObtainFriendsGlobalParams params = new ObtainFriendsGlobalParams(position, limit);
                request = new ObtainFriendsGlobalRequest(params, callback);
            }
        } else if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.GOOGLE
                || LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.CORPORATE) {
            // Google and corporate friends are matched through the device's contact emails, and
            // these requests carry the email list and scope but no position or limit.
            ArrayList<String> emailList = ContactsHelper.getContactEmails(getContext());
            if (emailList != null && emailList.size() > 0) {
                if (searchStyle.getHintColor() != null && searchStyle.getHintColor() > 0) {
                    LeaderboardSubCategoryGmailFriendsParams params = new LeaderboardSubCategoryGmailFriendsParams(emailList, searchStyle.getHintColor());
                    request = new LeaderboardSubCategoryGmailFriendsRequest(params, callback);
                } else if (searchStyle.getTextColor() != null) {
                    LeaderboardCategoryGmailFriendsParams params = new LeaderboardCategoryGmailFriendsParams(emailList, searchStyle.getTextColor());
                    request = new LeaderboardCategoryGmailFriendsRequest(params, callback);
                } else {
                    logger.error("categoryId == null && subCategoryId == null");
                    LeaderboardGlobalGmailFriendsParams params = new LeaderboardGlobalGmailFriendsParams(emailList);
                    request = new LeaderboardGlobalGmailFriendsRequest(params, callback);
                }
            } else {
                // No request is built here, so null is returned.
                logger.warn("User has no google friends :c");
            }
        } else {
            // Any auth type other than Facebook, Google or corporate is logged and yields null.
            logger.error("Invalid auth type: " + LoginManager.getInstance().getAuthType());
        }

        return request;
    }

    @Override
    protected BasePostRequest createSearchRequest(String query, int position, int limit, Callback<LeaderBoardResponse> callback) {
        BasePostRequest request;
        // Search ignores the auth type and uses the same subcategory, then category, then global
        // order as paging, but it always builds a request.
        if (searchStyle.getHintColor() != null && searchStyle.getHintColor() > 0) {
            LeaderBoardSearchUserBySubCategoryParams params = new LeaderBoardSearchUserBySubCategoryParams(query, position, limit, searchStyle.getHintColor());
            request = new ObtainSoughtUsersBySubCategoryRequest(params, callback);
        } else if (searchStyle.getTextColor() != null) {
            LeaderBoardSearchUserByCategoryParams params = new LeaderBoardSearchUserByCategoryParams(query, position, limit, searchStyle.getTextColor());
            request = new ObtainSoughtUsersByCategoryRequest(params, callback);
        } else {
            LeaderBoardSearchUserGlobalParams params = new LeaderBoardSearchUserGlobalParams(query, position, limit);
            request = new ObtainSoughtUsersGlobalRequest(params, callback);
        }
        return request;
    }

    private SoughtUsersListAdapter.OnUserClickListener userClickListener = new SoughtUsersListAdapter.OnUserClickListener() {

        @Override
        public void onUserClick(LeaderBoardUserResponse data) {
            UserProfile user = data.getProfile();
            // Only authorized users can start a challenge from this list, and for anyone else the
            // tap does nothing.
            boolean isAuthUser = Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser();
            logger.debug("isUserLoggedInAsAuthorizedUser: {" + isAuthUser + "}");
            if (isAuthUser) {
                // The activity must not be finishing and the profile must be present before any
                // challenge is created or any screen is launched.
                if (activity != null && !activity.isFinishing() && user != null) {
                    createChallengeImmediately(data.getProfile());
                    // The challenge is handed to ChallengeCreator first, and only then is the
                    // splash loading screen started with the CREATOR role.
                    IntentLauncher.startSplashLoadingWithRole(activity, true, ChallengeRole.CREATOR, true);
                }
            }
        }
    };

    @Override
    protected void initViews() {
        // The adapter is given the inherited items list directly, so it and the presenter refer to
        // the same list.
        adapter = new SoughtUsersListAdapter(getContext(), items, userClickListener);
    }

    private void createChallengeImmediately(UserProfile user) {
        logger.debug("createChallengeImmediately: opponent: " + user.getDisplayName() + ", activity.getCategoryId(): " + searchStyle.getTextColor()
                + ", " + searchStyle.getHintColor());
        // Both ids are passed exactly as the style reports them, without the positive check used
        // when building requests.
        ChallengeCreator.getInstance().createChallenge(user, searchStyle.getTextColor(), searchStyle.getHintColor());
    }
}
