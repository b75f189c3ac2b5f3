package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Share button listener for the challenge screen. Each click calls shareChallenge with the bound
 * activity and the clicked view, in that order.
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
        ChallengeGameResultsActivity.shareChallenge(this.arg$1, view);
    }
}
