/*
 * Runnable that calls onQuestionFinished on the ResearchQuestionContentFragment given to create;
 * because the constructor is private, create is the only way to obtain one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

final class ResearchQuestionContentFinishedRunnable implements Runnable {

    private final ResearchQuestionContentFragment fragment;

    private ResearchQuestionContentFinishedRunnable(ResearchQuestionContentFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ResearchQuestionContentFragment fragment) {
        return new ResearchQuestionContentFinishedRunnable(fragment);
    }

    @Override public void run() {
        fragment.onQuestionFinished();
    }
}
