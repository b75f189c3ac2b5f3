package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Predefined message field listener for the challenge screen. Each click calls
 * reopenPhrasesPicker on the bound activity with the clicked view.
 */
final class ChallengeShareClickListener implements View.OnClickListener {
    private final ChallengeGameResultsActivity arg$1;

    private ChallengeShareClickListener(ChallengeGameResultsActivity challengeGameResultsActivity) {
        this.arg$1 = challengeGameResultsActivity;
    }

    public static View.OnClickListener lambdaFactory$(ChallengeGameResultsActivity challengeGameResultsActivity) {
        return new ChallengeShareClickListener(challengeGameResultsActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.reopenPhrasesPicker(view);
    }
}
