package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

/**
 * A solo match or a two-player tournament.
 */
public enum MatchType {
    SINGLE,
    TOURNAMENT
}
