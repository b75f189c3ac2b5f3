/*
 * Adapts an answers fragment to the snackbar dismiss callback so that dismissal calls
 * lockAnswersUi, where GameAnswersActionListener calls lockTextBasedAnswers instead; the fragment
 * is fixed by create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import com.jalradex.onetrivia.app.android.ui.AwesomeSnackbar;

final class GameAnswersHideListener implements AwesomeSnackbar.DismissListener {
    private final GameAnswersFragment fragment;

    private GameAnswersHideListener(GameAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public static AwesomeSnackbar.DismissListener create(GameAnswersFragment fragment) {
        return new GameAnswersHideListener(fragment);
    }

    @Override
    public void onDismiss() {
        fragment.lockAnswersUi();
    }
}
