/*
 * Stateless Func1 that casts each item to LeaderBoardMyResponse and returns whatever its
 * getResponse gives. One shared instance is returned by instance.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;

import rx.functions.Func1;

final class LeaderBoardMyResponseMapper implements Func1 {

    private static final LeaderBoardMyResponseMapper INSTANCE = new LeaderBoardMyResponseMapper();

    private LeaderBoardMyResponseMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Any other item type throws ClassCastException.
        return ( (LeaderBoardMyResponse) o ).getResponse();
    }

}
