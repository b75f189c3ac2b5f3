/*
 * Tells whether a paginated list is loading the previous page, the next page, or neither.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard;

public enum PaginableState {
    LOADING_PREV,
    LOADING_NEXT,
    LOADING_NONE
}
