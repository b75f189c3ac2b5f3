/*
 * Shows the leaderboard of one subcategory, whose id comes from the fragment arguments under
 * EXTRA_BOARD_SUB_ID. That id is attached to both requests the base fragment builds: the user's
 * own entry and each page of ranked users. Tapping an avatar opens that user's profile for the
 * same subcategory, together with the category's image. The friends and week variants extend this
 * class and reuse the same id lookup.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.subcategory;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerInMemory;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.LeaderBoardSubCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.my.LeaderBoardSubCategoryMyRequest;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.ShareableLeaderboardFragment;

public class SubCategoryLeaderboardFragment extends ShareableLeaderboardFragment {

    @Override
    protected Integer requestFriendIds() {
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without the
        // argument queries subcategory 0.
        return getArguments().getInt("EXTRA_BOARD_SUB_ID");
    }

    @Override
    public BasePostRequest<?, LeaderBoardMyResponse> createMyRequest(Callback<LeaderBoardMyResponse> callback) {
        LeaderBoardMyParams params = new LeaderBoardMyParams();
        params.setSubCategoryId(requestFriendIds());
        return new LeaderBoardSubCategoryMyRequest(params, callback);
    }

    @Override
    public BasePostRequest<? extends OffsetParams, LeaderBoardResponse> createUsersRequest(OffsetParams params,
                                                                                           Callback<LeaderBoardResponse> callback) {
        final int categoryId = requestFriendIds();
        // The base paging values are copied into a params object that also carries the id. For
        // example, offset 20, count 10 and id 7 are sent together in one request.
        SubCategoryOffsetParams categoryOffsetParams = new SubCategoryOffsetParams(params.getOffset(), params.getCount(), categoryId);
        return new LeaderBoardSubCategoryRequest(categoryOffsetParams, callback);
    }


    @Override
    public void onAvatarClicked(int user_id) {
        // Avatar taps do nothing unless the user is logged in as an authorized user.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            final int type_id = requestFriendIds();
            final Category category = CategoriesManagerInMemory.getInstance().getCategoryById(type_id);
            // The image argument is null when the category is not cached in
            // CategoriesManagerInMemory or has no image object.
            openProfile(user_id, false, type_id, (category == null || category.getImage() == null) ? null : category.getImage().getImage());
        }
    }
}
