/*
 * Stateless Func1 that casts each item to LeaderBoardUserResponse and returns its getProfile
 * value. Only one instance exists, handed out by instance, since the mapper keeps no state.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;

import rx.functions.Func1;

final class LeaderBoardProfileMapper implements Func1 {

    private static final LeaderBoardProfileMapper INSTANCE = new LeaderBoardProfileMapper();

    private LeaderBoardProfileMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ( (LeaderBoardUserResponse)o ).getProfile();
    }

}
