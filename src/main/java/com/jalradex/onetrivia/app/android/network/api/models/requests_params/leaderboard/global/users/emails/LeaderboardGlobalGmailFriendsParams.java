/*
 * Sends a list of e-mail addresses as the body of a global leaderboard request. The constructor
 * keeps the caller's list reference as given, with no copy, null check or de-duplication.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.users.emails;

import java.util.List;

/**
 * Model for the global leaderboard of the users with the given e-mails.
 */
public class LeaderboardGlobalGmailFriendsParams {

    /**
     * There is no getter, so later changes the caller makes to this same list show through here.
     */
    private List<String> emails;

    public LeaderboardGlobalGmailFriendsParams(List<String> emails) {
        this.emails = emails;
    }
}
