/*
 * Enumerates two achievement kinds, GENERAL and DISPOSABLE.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.achievements;

public enum AchievementType {

    GENERAL,

    DISPOSABLE
}
