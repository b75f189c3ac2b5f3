/*
 * Holds a page window with the e-mails of the users to search for. The list is kept by reference,
 * and the values are fixed at construction.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.emails;

import java.util.List;

/**
 * Model for a page of the users with the given e-mails.
 */
public class UserSearchGmailFriendsParams {

    private int offset;
    private int count;
    private List<String> emails;

    public UserSearchGmailFriendsParams(int offset, int count, List<String> emails) {
        this.offset = offset;
        this.count = count;
        this.emails = emails;
    }
}
