/*
 * Click listener that pairs a ChallengeGameResultsActivity with one string fixed at creation;
 * every click calls openExternalUrl with that string first and the clicked view second.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

final class ChallengeResultsClickListener implements View.OnClickListener {
    private final ChallengeGameResultsActivity arg$1;
    /**
     * Stored as given, including null, and the same value is passed on every click.
     */
    private final String arg$2;

    private ChallengeResultsClickListener(ChallengeGameResultsActivity challengeGameResultsActivity, String str) {
        this.arg$1 = challengeGameResultsActivity;
        this.arg$2 = str;
    }

    public static View.OnClickListener lambdaFactory$(ChallengeGameResultsActivity challengeGameResultsActivity, String str) {
        return new ChallengeResultsClickListener(challengeGameResultsActivity, str);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.openExternalUrl(this.arg$2, view);
    }
}
