/*
 * Narrows the global leaderboard to the user's friends, choosing the request by how the user
 * signed in. FACEBOOK sign-ins use a paged friends request. GOOGLE and CORPORATE sign-ins send the
 * email addresses from the device contacts in one request, so only FACEBOOK allows loading more
 * pages. The list refreshes each time it is shown. Activity results either restart the Google
 * login or are passed on to the callback manager.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global;

import android.content.Intent;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.users.emails.LeaderboardGlobalGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.friends.LeaderBoardGlobalFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.users.LeaderboardGlobalGmailFriendsRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.ContactsHelper;

import java.util.ArrayList;

public class GlobalLeaderboardFriendsFragment extends GlobalLeaderboardFragment {

    @Override
    public boolean shouldRefreshOnShow() {
        return true;
    }

    @Override
    public BasePostRequest createUsersRequest(OffsetParams params,
                                              Callback<LeaderBoardResponse> callback) {
        // Stays null when no request can be built: a GOOGLE or CORPORATE user with no contact
        // emails, or any other auth type. Callers receive null in those cases.
        BasePostRequest request = null;
        if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
            request = new LeaderBoardGlobalFriendsRequest(params, callback);
        } else if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.GOOGLE ||
                LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.CORPORATE) {

            // The email request is built from the contacts alone, so the offset and count in
            // params are not sent on this path.
            ArrayList<String> emails = ContactsHelper.getContactEmails(getContext());
            if (emails != null && emails.size() > 0) {
                LeaderboardGlobalGmailFriendsParams googleFriendsParams = new LeaderboardGlobalGmailFriendsParams(emails);
                request = new LeaderboardGlobalGmailFriendsRequest(googleFriendsParams, callback);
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
                // Results are dropped when no callback manager exists.
                callbackManager.onActivityResult(pRequestCode, pResultCode, pData);
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        // Paging matches createUsersRequest: only the FACEBOOK request carries the offset, so
        // other sign-ins show a single page.
        return LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK;
    }
}
