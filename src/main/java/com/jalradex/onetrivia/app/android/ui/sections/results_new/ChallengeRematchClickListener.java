package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Custom message field listener for the challenge screen. Each click goes to showKeyboard on the
 * bound activity with the clicked view.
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
        this.arg$1.showKeyboard(view);
    }
}
