/*
 * Carries one user id, which can be set at construction or later through setUserId. The
 * no-argument constructor leaves it null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.status;

/**
 * Model for requests about one user.
 */
public class UserParams {

    private Integer userId;

    public UserParams() {
    }

    public UserParams(Integer userId) {
        this.userId = userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
