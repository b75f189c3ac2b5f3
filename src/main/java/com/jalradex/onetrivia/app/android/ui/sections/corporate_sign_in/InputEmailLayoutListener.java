/*
 * Forwards every global layout pass of a view tree to onKeyboardLayoutChanged on the captured
 * activity. The ViewTreeObserver can fire this many times, and nothing here filters, so the
 * handler runs once per layout change.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.ViewTreeObserver;

final class InputEmailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CorporateInputEmailActivity activity;

    private InputEmailLayoutListener(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailLayoutListener(corporateInputEmailActivity);
    }

    @Override
    public void onGlobalLayout() {
        this.activity.onKeyboardLayoutChanged();
    }
}
