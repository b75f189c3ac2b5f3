package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

/**
 * Defers answers.showView() to whoever runs it and keeps the listener referenced until then.
 */
final class TextAnswersRefreshRunnable implements Runnable {

    private final NewTextAnswersView.DelayedAnimationListener answers;

    private TextAnswersRefreshRunnable(final NewTextAnswersView.DelayedAnimationListener answers) {
        this.answers = answers;
    }

    public static Runnable create(final NewTextAnswersView.DelayedAnimationListener answers) {
        return new TextAnswersRefreshRunnable(answers);
    }

    @Override
    public void run() { answers.showView(); }
}
