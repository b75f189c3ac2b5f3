package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Message field listener for the challenge screen. Each click calls showPhrasesPicker on the bound
 * activity with the view that received the click.
 */
final class ChallengeExitClickListener implements View.OnClickListener {
    private final ChallengeGameResultsActivity arg$1;

    private ChallengeExitClickListener(ChallengeGameResultsActivity challengeGameResultsActivity) {
        this.arg$1 = challengeGameResultsActivity;
    }

    public static View.OnClickListener lambdaFactory$(ChallengeGameResultsActivity challengeGameResultsActivity) {
        return new ChallengeExitClickListener(challengeGameResultsActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.showPhrasesPicker(view);
    }
}
