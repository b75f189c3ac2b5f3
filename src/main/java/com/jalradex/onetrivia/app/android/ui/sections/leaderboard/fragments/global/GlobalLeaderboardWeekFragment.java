/*
 * Shows the weekly global leaderboard by replacing the two request factories of
 * GlobalLeaderboardFragment with weekly ones. The hidden category button and the share text are
 * inherited unchanged. The base fragment calls createMyRequest for the user's own entry and
 * createUsersRequest with OffsetParams for each page.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.my.LeaderBoardGlobalWeekMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.week.LeaderBoardGlobalWeekRequest;

public class GlobalLeaderboardWeekFragment extends GlobalLeaderboardFragment {

    @Override
    public BasePostRequest<?, LeaderBoardMyResponse> createMyRequest(Callback<LeaderBoardMyResponse> callback) {
        return new LeaderBoardGlobalWeekMyRequest(callback);
    }

    @Override
    public BasePostRequest<? extends OffsetParams, LeaderBoardResponse> createUsersRequest(OffsetParams params, Callback<LeaderBoardResponse> callback) {
        // The offset and count pass through unchanged to the weekly request.
        return new LeaderBoardGlobalWeekRequest(params, callback);
    }

}
