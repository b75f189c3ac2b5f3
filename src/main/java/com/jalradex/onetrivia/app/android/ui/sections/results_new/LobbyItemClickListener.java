/*
 * Adapts the ChallengeUsersAdapter user-click callback to UserSoloGameResultsActivity: the int the
 * holder reports goes unchanged to showCategoryResult, so the activity decides what the number
 * selects.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.ui.sections.lobby.adapters.ChallengeUsersAdapter;

final class LobbyItemClickListener implements ChallengeUsersAdapter.ChallengeUserHolder.UserClickListener {
    private final UserSoloGameResultsActivity arg$1;

    private LobbyItemClickListener(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        this.arg$1 = userSoloGameResultsActivity;
    }

    public static ChallengeUsersAdapter.ChallengeUserHolder.UserClickListener create(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        return new LobbyItemClickListener(userSoloGameResultsActivity);
    }

    @Override
    public void onUserClicked(int i) {
        // No range check here; a click reported as 3 calls showCategoryResult(3).
        this.arg$1.showCategoryResult(i);
    }
}
