package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;

/**
 * Delayed call to highlightStatusBackground with the ChallengeStatus captured at creation. Only the
 * reference is held, so changes made to that same object before run are seen, and a replaced
 * object is not.
 */
final class ChallengeStatusTask implements Runnable {
    private final ChallengeGameResultsActivity arg$1;
    private final ChallengeStatus arg$2;

    private ChallengeStatusTask(ChallengeGameResultsActivity challengeGameResultsActivity, ChallengeStatus challengeStatus) {
        this.arg$1 = challengeGameResultsActivity;
        this.arg$2 = challengeStatus;
    }

    public static Runnable lambdaFactory$(ChallengeGameResultsActivity challengeGameResultsActivity, ChallengeStatus challengeStatus) {
        return new ChallengeStatusTask(challengeGameResultsActivity, challengeStatus);
    }

    @Override
    public void run() {
        this.arg$1.highlightStatusBackground(this.arg$2);
    }
}
