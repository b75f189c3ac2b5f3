/*
 * Runnable that calls proceedToNext on the ResearchQuestionAnnounceFragment given to create, which
 * is the only way to build one because the constructor is private.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

final class ResearchQuestionAnnounceRunnable implements Runnable {

    private final ResearchQuestionAnnounceFragment fragment;

    private ResearchQuestionAnnounceRunnable(ResearchQuestionAnnounceFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ResearchQuestionAnnounceFragment fragment) {
        return new ResearchQuestionAnnounceRunnable(fragment);
    }

    @Override public void run() {
        fragment.proceedToNext();
    }
}
