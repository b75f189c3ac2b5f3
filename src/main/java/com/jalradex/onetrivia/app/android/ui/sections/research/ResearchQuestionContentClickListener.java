/*
 * View click listener that forwards every click to the fragment's onCloseButtonClicked with the
 * clicked view unchanged; create is the only way to build it, and it keeps the
 * ResearchQuestionContentFragment it was given.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.view.View;

final class ResearchQuestionContentClickListener implements View.OnClickListener {

    private final ResearchQuestionContentFragment fragment;

    private ResearchQuestionContentClickListener(ResearchQuestionContentFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ResearchQuestionContentFragment fragment) {
        return new ResearchQuestionContentClickListener(fragment);
    }

    @Override public void onClick(View view) {
        fragment.onCloseButtonClicked(view);
    }
}
