/*
 * Holds the e-mails and category id for a leaderboard of those users. The list is kept by
 * reference, as given.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.users.emails;

import java.util.List;

/**
 * Model for the category leaderboard of the users with the given e-mails.
 */
public class LeaderboardCategoryGmailFriendsParams {

    private List<String> emails;
    private Integer categoryId;

    public LeaderboardCategoryGmailFriendsParams(List<String> emails, Integer categoryId) {
        this.emails = emails;
        this.categoryId = categoryId;
    }
}
