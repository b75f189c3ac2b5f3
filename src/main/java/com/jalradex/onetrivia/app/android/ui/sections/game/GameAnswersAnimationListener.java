package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Holds only the view, not a fragment. Each animation frame goes to the static
 * GameAnswersFragment.setAnimatedBackground.
 */
final class GameAnswersAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    private GameAnswersAnimationListener(View view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View view) {
        return new GameAnswersAnimationListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        GameAnswersFragment.setAnimatedBackground(view, animation);
    }
}
