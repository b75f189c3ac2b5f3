/*
 * Shows the friends leaderboard for one category, building its request from the account type.
 * Facebook accounts get a paged friends request. Google and corporate accounts get a request with
 * the device's contact emails, and any other type gets a null request and an error log. Paging is
 * allowed only for Facebook. The list refreshes every time it is shown, and activity results go
 * either to Google login setup or to the inherited callbackManager.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.category;

import android.content.Intent;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.users.emails.LeaderboardCategoryGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.friends.LeaderBoardCategoryFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.users.LeaderboardCategoryGmailFriendsRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.ContactsHelper;

import java.util.ArrayList;

public class CategoryFriendsLeaderboardFragment extends CategoryLeaderboardFragment {
    @Override
    public BasePostRequest createUsersRequest(OffsetParams params, Callback<LeaderBoardResponse> callback) {
        // Stays null when a Google or corporate user has no contacts, or when the account type has
        // no friends request.
        BasePostRequest request = null;
        if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
            // Keeps the offset and count from the pager and adds the category id from the fragment
            // arguments, so the Facebook list can load further pages.
            CategoryOffsetParams p = new CategoryOffsetParams(params.getOffset(), params.getCount(), requestFriendIds());
            logger.debug("POST for friends in category (lb): " + p);
            request = new LeaderBoardCategoryFriendsRequest(p, callback);
        } else if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.GOOGLE ||
                LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.CORPORATE) {
            ArrayList<String> contacts = ContactsHelper.getContactEmails(getContext());
            // A null or empty email list means no request is built, and null is returned.
            if (contacts != null && contacts.size() > 0) {
                // These params carry no offset or count, so this request ignores paging, which
                // matches canLoadMore returning false for these accounts.
                LeaderboardCategoryGmailFriendsParams p = new LeaderboardCategoryGmailFriendsParams(contacts, requestFriendIds());
                request = new LeaderboardCategoryGmailFriendsRequest(p, callback);
            } else {
                logger.warn("User has no google friends :c");
            }
        } else {
            logger.error("Invalid auth type for friends: " + LoginManager.getInstance().getAuthType());
        }
        return request;
    }

    @Override
    public boolean canLoadMore() {
        // Google and corporate requests cannot page, so only Facebook accounts may load more rows.
        return LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK;
    }

    @Override
    public boolean shouldRefreshOnShow() {
        // Always true, so the list reloads whenever it becomes visible, for example after a login
        // changed the account type.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        logger.debug("onActivityResult: { " + requestCode + ", " + resultCode + ", " + intent + "}");
        // Result of the Google sign-in flow
        if (requestCode == 9001) {
            Container.getInstance().getLoginManager().initGoogleLogin(getLogicActivity());
        } else {
            // Any other request code goes to callbackManager, but only when one has been set.
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
