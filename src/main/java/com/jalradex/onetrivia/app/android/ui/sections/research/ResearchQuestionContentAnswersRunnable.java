/*
 * Runnable that calls animateAnswersIn on the ResearchQuestionContentFragment passed to create;
 * the constructor is private, so create is the only way to obtain one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

final class ResearchQuestionContentAnswersRunnable implements Runnable {

    private final ResearchQuestionContentFragment fragment;

    private ResearchQuestionContentAnswersRunnable(ResearchQuestionContentFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ResearchQuestionContentFragment fragment) {
        return new ResearchQuestionContentAnswersRunnable(fragment);
    }

    @Override public void run() {
        fragment.animateAnswersIn();
    }
}
