/*
 * Dialog show listener that hands the dialog to the fragment's onCloseDialogShown once the dialog
 * reports it is shown; create is the only way to build one, and it binds it to one
 * ResearchQuestionContentFragment.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.content.DialogInterface;

final class ResearchQuestionContentDialogShowListener implements DialogInterface.OnShowListener {

    private final ResearchQuestionContentFragment fragment;

    private ResearchQuestionContentDialogShowListener(ResearchQuestionContentFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnShowListener create(ResearchQuestionContentFragment fragment) {
        return new ResearchQuestionContentDialogShowListener(fragment);
    }

    @Override public void onShow(DialogInterface dialog) {
        fragment.onCloseDialogShown(dialog);
    }
}
