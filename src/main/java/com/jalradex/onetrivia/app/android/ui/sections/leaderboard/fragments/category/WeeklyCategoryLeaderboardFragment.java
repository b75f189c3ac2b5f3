/*
 * Weekly variant of the category leaderboard. It uses the same category id from the arguments but
 * week-scoped requests for both the current user's entry and the paged list. It also supplies its
 * own screenshot file name and share text, and inherits avatar handling from
 * CategoryLeaderboardFragment.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.category;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my.LeaderBoardCategoryWeekMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.week.LeaderBoardCategoryWeekRequest;

public class WeeklyCategoryLeaderboardFragment extends CategoryLeaderboardFragment {
    @Override
    public BasePostRequest<?, LeaderBoardMyResponse> createMyRequest(Callback<LeaderBoardMyResponse> callback) {
        // Same params as the parent's current-user request, sent through the weekly request class.
        LeaderBoardMyParams params = new LeaderBoardMyParams();
        params.setCategoryId(requestFriendIds());
        return new LeaderBoardCategoryWeekMyRequest(params, callback);
    }

    @Override
    public BasePostRequest<? extends OffsetParams, LeaderBoardResponse> createUsersRequest(OffsetParams params, Callback<LeaderBoardResponse> callback) {
        // Paging works as in the parent: the incoming offset and count plus the category id.
        CategoryOffsetParams p = new CategoryOffsetParams(params.getOffset(), params.getCount(), requestFriendIds());
        return new LeaderBoardCategoryWeekRequest(p, callback);
    }

    @Override
    public String getScreenshotFileName() {
        // A fixed name, so every weekly category share uses the same screenshot file name.
        return "leaderboard_weekly.jpg";
    }

    @Override
    public String buildShareText() {
        String userName = getUserDisplayName();
        String categoryName = getCategoryName();
        // The format arguments are user name, position and category name, in that order. A null
        // position is shown as 0 and position 7 as 7, so the format string must accept them in
        // this order.
        return String.format(getString(R.string.share_leaderboard_category_weekly), userName, getMyPosition() != null ? getMyPosition() : 0, categoryName);
    }
}
