/*
 * Extends the match result and leaderboard pair with a list of online users, which is exposed
 * through a getter and added to the parent's text form.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.model;

import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;

import java.util.List;

public class MatchResultsWithOnlineUsers extends MatchResultsData {
    private List<UserOnlineEntity> onlineUsers;

    public MatchResultsWithOnlineUsers(MatchResultModel matchResult,
                                       LeaderBoardUserResponse leaderBoardResponse,
                                       List<UserOnlineEntity> onlineUsers) {
        super(matchResult, leaderBoardResponse);
        // Only the list reference is kept, so any later change the caller makes to that list shows
        // through getOnlineUsers.
        this.onlineUsers = onlineUsers;
    }

    public List<UserOnlineEntity> getOnlineUsers() {
        return onlineUsers;
    }

    @Override
    public String toString() {
        // Reuses the parent's "matchResult, leaderBoard" text and adds the online users after it.
        return super.toString() + ", "
                + "onlineUsers: " + onlineUsers;
    }
}
