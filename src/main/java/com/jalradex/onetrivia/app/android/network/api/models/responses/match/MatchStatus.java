package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

/**
 * Status of a match as the server reports it. Only COMPLETED is told apart by the app.
 */
public enum MatchStatus {
    COMPLETED
}
