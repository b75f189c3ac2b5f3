/*
 * Bridges NewTextAnswersView's animation-end callback to the answers fragment: each time the view
 * reports its animation complete, onAllAnswersNarrated runs on the fragment that create captured.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.NewTextAnswersView;

final class GameAnswersTextListener implements NewTextAnswersView.AnimationEndCallback {
    private final GameAnswersFragment fragment;

    private GameAnswersTextListener(GameAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public static NewTextAnswersView.AnimationEndCallback create(GameAnswersFragment fragment) {
        return new GameAnswersTextListener(fragment);
    }

    @Override
    public void onAnimationComplete() {
        fragment.onAllAnswersNarrated();
    }
}
