/*
 * DialogInterface click listener that forwards each dialog button press to the fragment's
 * onCloseDialogButton with the same dialog and which arguments, leaving the fragment to act on
 * them; instances come only from create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.content.DialogInterface;

final class ResearchQuestionContentDialogClickListener implements DialogInterface.OnClickListener {

    private final ResearchQuestionContentFragment fragment;

    private ResearchQuestionContentDialogClickListener(ResearchQuestionContentFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(ResearchQuestionContentFragment fragment) {
        return new ResearchQuestionContentDialogClickListener(fragment);
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        fragment.onCloseDialogButton(dialog, which);
    }
}
