/*
 * Adapts an answers fragment to the snackbar's dismiss callback, holding the fragment in a final
 * field that create sets once.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import com.jalradex.onetrivia.app.android.ui.AwesomeSnackbar;

/**
 * Snackbar dismiss listener. Dismissing this snackbar triggers lockTextBasedAnswers on the answers
 * fragment.
 */
final class GameAnswersActionListener implements AwesomeSnackbar.DismissListener {
    private final GameAnswersFragment fragment;

    private GameAnswersActionListener(GameAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public static AwesomeSnackbar.DismissListener create(GameAnswersFragment fragment) {
        return new GameAnswersActionListener(fragment);
    }

    @Override
    public void onDismiss() {
        // Forwards every dismissal that is reported, with no guard here against repeated calls.
        fragment.lockTextBasedAnswers();
    }
}
