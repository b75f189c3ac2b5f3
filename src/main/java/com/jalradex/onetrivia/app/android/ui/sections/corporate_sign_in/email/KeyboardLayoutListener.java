/*
 * Relays every global layout pass of the password screen's content view to
 * CorporateInputPasswordActivity.onKeyboardVisibilityChanged, which decides from the visible frame
 * whether the soft keyboard opened or closed.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email;

import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final CorporateInputPasswordActivity activity;

    private KeyboardLayoutListener(CorporateInputPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.onKeyboardVisibilityChanged();
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(CorporateInputPasswordActivity activity) {
        return new KeyboardLayoutListener(activity);
    }
}
