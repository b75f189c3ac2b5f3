/*
 * Stateless Func1, shared through one instance, that casts each item to LeaderBoardUserResponse
 * and returns its getLevel value. A stream of responses thus becomes a stream of levels.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;

import rx.functions.Func1;

final class LeaderBoardLevelMapper implements Func1 {

    private static final LeaderBoardLevelMapper INSTANCE = new LeaderBoardLevelMapper();

    private LeaderBoardLevelMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ( (LeaderBoardUserResponse) o ).getLevel();
    }
}
