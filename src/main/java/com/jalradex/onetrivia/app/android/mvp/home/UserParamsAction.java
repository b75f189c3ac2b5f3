package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;

import rx.Subscriber;

/**
 * Keeps the UserParams, so every subscription sends the same global position request; the argument
 * is cast to Subscriber and passed on.
 */
final class UserParamsAction implements rx.Observable.OnSubscribe {

    private final RandomChallengeLoadingPresenter presenter;

    private final UserParams params;

    private UserParamsAction(RandomChallengeLoadingPresenter presenter, UserParams params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static rx.Observable.OnSubscribe create(RandomChallengeLoadingPresenter presenter, UserParams params) {
        return new UserParamsAction(presenter, params);
    }

    @Override
    public void call(Object o) {
        presenter.requestGlobalUserPosition(params, (Subscriber) o);
    }
}
