/*
 * Stateless Action1 that casts each emitted item to LeaderBoardUserResponse and passes it to the
 * static RandomChallengeLoadingPresenter.applyLevel. No presenter instance is needed, so one
 * shared instance serves all callers.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;

import rx.functions.Action1;

final class LeaderBoardUserAction implements Action1 {

    private static final LeaderBoardUserAction INSTANCE = new LeaderBoardUserAction();

    private LeaderBoardUserAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        RandomChallengeLoadingPresenter.applyLevel( (LeaderBoardUserResponse) o );
    }
}
