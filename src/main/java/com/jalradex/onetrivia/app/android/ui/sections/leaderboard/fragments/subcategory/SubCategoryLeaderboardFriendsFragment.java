/*
 * Narrows a subcategory leaderboard to the user's friends, picking the request by sign-in type
 * while keeping the subcategory id from requestFriendIds. FACEBOOK sign-ins get a paged friends
 * request. GOOGLE and CORPORATE sign-ins send the device contact emails plus the id in a single
 * request, so only FACEBOOK permits loading more. The list is refreshed whenever it is shown.
 * Activity results either restart the Google login or are handed to the callback manager.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.subcategory;

import android.content.Intent;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.users.emails.LeaderboardSubCategoryGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.friends.LeaderBoardSubCategoryFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.users.emails.LeaderboardSubCategoryGmailFriendsRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.ContactsHelper;

import java.util.ArrayList;

public class SubCategoryLeaderboardFriendsFragment extends SubCategoryLeaderboardFragment {

    @Override
    public boolean shouldRefreshOnShow() {
        return true;
    }

    @Override
    public BasePostRequest createUsersRequest(OffsetParams params,
                                              Callback<LeaderBoardResponse> callback) {
        // Left null for a GOOGLE or CORPORATE user with no contact emails, and for any other auth
        // type. That null is what the caller receives.
        BasePostRequest request = null;
        if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
            // Offset and count from the base are combined with the subcategory id, as in the
            // parent's request.
            SubCategoryOffsetParams categoryOffsetParams = new SubCategoryOffsetParams(params.getOffset(), params.getCount(), requestFriendIds());
            request = new LeaderBoardSubCategoryFriendsRequest(categoryOffsetParams, callback);
        } else if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.GOOGLE ||
                LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.CORPORATE) {

            ArrayList<String> emails = ContactsHelper.getContactEmails(getContext());
            if (emails != null && emails.size() > 0) {
                // Only the emails and the id are sent; the offset and count in params are unused
                // on this path.
                LeaderboardSubCategoryGmailFriendsParams googleFriendsParams = new LeaderboardSubCategoryGmailFriendsParams(emails, requestFriendIds());
                request = new LeaderboardSubCategoryGmailFriendsRequest(googleFriendsParams, callback);
            } else {
                logger.warn("User has no google friends :c");
            }
        } else {
            logger.error("Invalid auth type: " + LoginManager.getInstance().getAuthType());
        }
        return request;
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        logger.debug("onActivityResult: { " + pRequestCode + ", " + pResultCode + ", " + pData + "}");
        // 9001: result of the Google sign-in flow
        if (pRequestCode == 9001) {

            Container.getInstance().getLoginManager().initGoogleLogin(getLogicActivity());
        } else {
            // forward other results to the callback manager
            if (callbackManager != null) {
                // Codes other than the sign-in result reach the callback manager only when it
                // exists; otherwise they are dropped.
                callbackManager.onActivityResult(pRequestCode, pResultCode, pData);
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        // Load-more is tied to the FACEBOOK path because only that request carries the offset.
        return LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK;
    }

}
