package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;

import rx.h_2;

/**
 * Keeps the params, so every subscription sends its own category leaderboard request with the same
 * offsets.
 */
final class CategoryOffsetLoadAction implements rx.c_2.a_2 {

    private final RandomChallengeLoadingPresenter presenter;

    private final CategoryOffsetParams params;

    private CategoryOffsetLoadAction(RandomChallengeLoadingPresenter presenter, CategoryOffsetParams params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static rx.c_2.a_2 create(RandomChallengeLoadingPresenter presenter, CategoryOffsetParams params) {
        return new CategoryOffsetLoadAction(presenter, params);
    }

    /**
     * The argument is cast to h_2 and passed on with the stored params; anything else throws
     * ClassCastException.
     */
    @Override
    public void call(Object o) {
        presenter.requestCategoryLeaderBoard(params, (h_2) o);
    }
}
