/*
 * Pairs a list of e-mail addresses with a subcategory id, to restrict that subcategory's
 * leaderboard to those users. Both values are stored by reference, exactly as passed.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.users.emails;

import java.util.List;

/**
 * Model for the subcategory leaderboard of the users with the given e-mails.
 */
public class LeaderboardSubCategoryGmailFriendsParams {

    /**
     * Same shape as the global variant, plus subCategoryId.
     */
    private List<String> emails;
    private Integer subCategoryId;

    public LeaderboardSubCategoryGmailFriendsParams(List<String> emails, Integer subCategoryId) {
        this.emails = emails;
        this.subCategoryId = subCategoryId;
    }
}
