package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Leaderboard button listener for the solo results screen. Each click calls onLeaderboardClick on
 * the bound activity with the clicked view.
 */
final class UserSoloRematchClickListener implements View.OnClickListener {
    private final UserSoloGameResultsActivity arg$1;

    private UserSoloRematchClickListener(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        this.arg$1 = userSoloGameResultsActivity;
    }

    public static View.OnClickListener create(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        return new UserSoloRematchClickListener(userSoloGameResultsActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onLeaderboardClick(view);
    }
}
