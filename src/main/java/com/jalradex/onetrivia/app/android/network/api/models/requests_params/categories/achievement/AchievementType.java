/*
 * Two kinds of achievement: general and outstanding.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.achievement;

public enum AchievementType {
    GENERAL, OUTSTANDING
}
