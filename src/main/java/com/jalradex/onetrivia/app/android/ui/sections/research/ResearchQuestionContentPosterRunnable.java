/*
 * Runnable that calls showPosterPage on the ResearchQuestionContentFragment given to create, which
 * is the only way to build one because the constructor is private.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

final class ResearchQuestionContentPosterRunnable implements Runnable {

    private final ResearchQuestionContentFragment fragment;

    private ResearchQuestionContentPosterRunnable(ResearchQuestionContentFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ResearchQuestionContentFragment fragment) {
        return new ResearchQuestionContentPosterRunnable(fragment);
    }

    @Override public void run() {
        fragment.showPosterPage();
    }
}
