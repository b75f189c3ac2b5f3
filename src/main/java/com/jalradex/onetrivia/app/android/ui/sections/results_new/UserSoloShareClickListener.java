package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Play-again button listener for the solo results screen. Each click calls onPlayAgainClick on the
 * bound activity with the clicked view.
 */
final class UserSoloShareClickListener implements View.OnClickListener {
    private final UserSoloGameResultsActivity arg$1;

    private UserSoloShareClickListener(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        this.arg$1 = userSoloGameResultsActivity;
    }

    public static View.OnClickListener create(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        return new UserSoloShareClickListener(userSoloGameResultsActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onPlayAgainClick(view);
    }
}
