/*
 * RetryListener for UserSoloGameResultsActivity: onRetry does not retry but calls finish on the
 * bound activity, so the retry action closes that screen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.ui.listeners.RetryListener;

final class UserSoloFinishListener implements RetryListener {
    /**
     * Set once by create through the private constructor.
     */
    private final UserSoloGameResultsActivity arg$1;

    private UserSoloFinishListener(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        this.arg$1 = userSoloGameResultsActivity;
    }

    public static RetryListener create(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        return new UserSoloFinishListener(userSoloGameResultsActivity);
    }

    @Override
    public void onRetry() {
        this.arg$1.finish();
    }
}
