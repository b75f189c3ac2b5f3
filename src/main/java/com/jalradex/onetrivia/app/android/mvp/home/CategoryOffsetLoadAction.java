/*
 * OnSubscribe that stores a presenter and a CategoryOffsetParams. On each subscription it asks the
 * presenter to request the category leaderboard for those params and to deliver results to the
 * subscriber. Because the params are fixed at create, every subscription to the resulting
 * Observable repeats the same request.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;

import rx.Subscriber;

final class CategoryOffsetLoadAction implements rx.Observable.OnSubscribe {

    private final RandomChallengeLoadingPresenter presenter;

    /**
     * This field is final, so each subscription passes the presenter this same params object.
     */
    private final CategoryOffsetParams params;

    private CategoryOffsetLoadAction(RandomChallengeLoadingPresenter presenter, CategoryOffsetParams params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static rx.Observable.OnSubscribe create(RandomChallengeLoadingPresenter presenter, CategoryOffsetParams params) {
        return new CategoryOffsetLoadAction(presenter, params);
    }

    /**
     * The argument is cast to Subscriber and passed on with the stored params; anything else throws
     * ClassCastException.
     */
    @Override
    public void call(Object o) {
        presenter.requestCategoryLeaderBoard(params, (Subscriber) o);
    }
}
