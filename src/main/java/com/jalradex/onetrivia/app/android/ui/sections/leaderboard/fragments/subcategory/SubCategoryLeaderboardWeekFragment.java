/*
 * Shows the weekly leaderboard of one subcategory and shares it with its own text and screenshot
 * file name. Both request factories take the subcategory id from the inherited requestFriendIds.
 * The own-entry request is the category-weekly one, given that id as its subcategory id. Sharing
 * builds text from the user's name, current position and category name.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.subcategory;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my.LeaderBoardCategoryWeekMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.week.LeaderBoardSubCategoryWeekRequest;

public class SubCategoryLeaderboardWeekFragment extends SubCategoryLeaderboardFragment {

    @Override
    public BasePostRequest<?, LeaderBoardMyResponse> createMyRequest(Callback<LeaderBoardMyResponse> callback) {
        LeaderBoardMyParams params = new LeaderBoardMyParams();
        params.setSubCategoryId(requestFriendIds());
        return new LeaderBoardCategoryWeekMyRequest(params, callback);
    }

    @Override
    public BasePostRequest<? extends OffsetParams, LeaderBoardResponse> createUsersRequest(OffsetParams params, Callback<LeaderBoardResponse> callback) {
        final int categoryId = requestFriendIds();
        // Same id-plus-paging params as the all-time subcategory list, sent to the weekly request
        // instead.
        SubCategoryOffsetParams categoryOffsetParams = new SubCategoryOffsetParams(params.getOffset(), params.getCount(), categoryId);
        return new LeaderBoardSubCategoryWeekRequest(categoryOffsetParams, callback);
    }

    @Override
    public String getScreenshotFileName() {
        // One fixed name is returned for every weekly share screenshot.
        return "leaderboard_weekly.jpg";
    }

    @Override
    public String buildShareText() {
        final String userName = getUserDisplayName();
        final String categoryName = getCategoryName();
        // A missing position becomes 0 so the text still formats; for example, a null position
        // gives rank 0 in the message.
        final int position = getMyPosition() != null ? getMyPosition() : 0;
        // Arguments go in the order name, position, category, which the string resource's
        // placeholders must follow.
        return String.format(getString(R.string.share_leaderboard_category_weekly), userName, position, categoryName);
    }
}
