package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Rematch button listener for the challenge screen. Each click goes to the static rematch with the
 * bound activity first and the clicked view second.
 */
final class ChallengeRematchClickListener implements View.OnClickListener {
    private final ChallengeGameResultsActivity arg$1;

    private ChallengeRematchClickListener(ChallengeGameResultsActivity challengeGameResultsActivity) {
        this.arg$1 = challengeGameResultsActivity;
    }

    public static View.OnClickListener lambdaFactory$(ChallengeGameResultsActivity challengeGameResultsActivity) {
        return new ChallengeRematchClickListener(challengeGameResultsActivity);
    }

    @Override
    public void onClick(View view) {
        ChallengeGameResultsActivity.rematch(this.arg$1, view);
    }
}
