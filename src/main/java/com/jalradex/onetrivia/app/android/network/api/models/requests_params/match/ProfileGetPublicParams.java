/*
 * Carries the id of the user whose public profile is asked for. It stays null until setUserId
 * runs.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.match;

/**
 * Model for a public profile request.
 */
public class ProfileGetPublicParams {

    private Integer userId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
