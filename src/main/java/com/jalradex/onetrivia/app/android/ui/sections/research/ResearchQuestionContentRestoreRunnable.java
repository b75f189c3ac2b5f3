/*
 * Runnable that calls restoreQuestion on the ResearchQuestionContentFragment given to create; the
 * private constructor makes create the only way to build one, and the fragment reference never
 * changes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

final class ResearchQuestionContentRestoreRunnable implements Runnable {

    private final ResearchQuestionContentFragment fragment;

    private ResearchQuestionContentRestoreRunnable(ResearchQuestionContentFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ResearchQuestionContentFragment fragment) {
        return new ResearchQuestionContentRestoreRunnable(fragment);
    }

    @Override public void run() {
        fragment.restoreQuestion();
    }
}
