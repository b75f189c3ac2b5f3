/*
 * Func1 bound to one presenter that casts each item to LeaderBoardUserResponse and returns
 * isNotCurrentUser for it.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;

import rx.functions.Func1;

final class UserResponseMapper implements Func1 {

    private final RandomChallengeLoadingPresenter presenter;

    private UserResponseMapper(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(RandomChallengeLoadingPresenter presenter) {
        return new UserResponseMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        // This needs a presenter instance because isNotCurrentUser is an instance method, which
        // per-presenter creation through create provides.
        return presenter.isNotCurrentUser( (LeaderBoardUserResponse) o );
    }
}
