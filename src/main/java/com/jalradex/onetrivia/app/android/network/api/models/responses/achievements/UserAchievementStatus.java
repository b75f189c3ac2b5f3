/*
 * Enumerates three states a user's achievement can be in.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.achievements;

public enum UserAchievementStatus {

    NOT_RECEIVED,

    ACTIVE,

    OVERLAPPED
}
