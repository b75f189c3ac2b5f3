/*
 * Category leaderboard built on ShareableLeaderboardFragment. It reads the category id from the
 * fragment arguments under "EXTRA_BOARD_ID" and puts it into both the current-user request and the
 * paged users request. For authorized users, an avatar click opens a profile with that category id
 * and the category's image. Subclasses reuse the id lookup and the avatar handling and replace
 * only the request builders.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.category;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerInMemory;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.LeaderBoardCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my.LeaderBoardCategoryMyRequest;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.ShareableLeaderboardFragment;

public class CategoryLeaderboardFragment extends ShareableLeaderboardFragment {
    @Override
    protected Integer requestFriendIds() {
        // Despite the name, this returns the category id. The arguments must be set, and a missing
        // key yields 0 from Bundle.getInt.
        return getArguments().getInt("EXTRA_BOARD_ID");
    }

    @Override
    public BasePostRequest<?, LeaderBoardMyResponse> createMyRequest(Callback<LeaderBoardMyResponse> callback) {
        LeaderBoardMyParams params = new LeaderBoardMyParams();
        params.setCategoryId(requestFriendIds());
        logger.debug("categoryId: " + requestFriendIds());
        return new LeaderBoardCategoryMyRequest(params, callback);
    }

    @Override
    public BasePostRequest<? extends OffsetParams, LeaderBoardResponse> createUsersRequest(OffsetParams params, Callback<LeaderBoardResponse> callback) {
        // Copies paging from the incoming params and adds the category: offset 20 and count 10 for
        // category 5 become CategoryOffsetParams(20, 10, 5).
        CategoryOffsetParams p = new CategoryOffsetParams(params.getOffset(), params.getCount(), requestFriendIds());
        return new LeaderBoardCategoryRequest(p, callback);
    }

    @Override
    public void onAvatarClicked(int location) {
        // Guests get no reaction to avatar clicks.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            int catId = requestFriendIds();
            Category category = CategoriesManagerInMemory.getInstance().getCategoryById(catId);
            String avatar = null;
            // The avatar stays null when the in-memory category cache has no entry for the id or
            // the category has no image, and openProfile then receives null.
            if (category != null && category.getImage() != null) {
                avatar = category.getImage().getImage();
            }
            openProfile(location, true, catId, avatar);
        }
    }

}
