/*
 * Turns a click into a call to togglePasswordVisibility on the captured activity, passing the
 * clicked view along. The listener keeps no state between clicks, so each click makes exactly one
 * call.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class InputPassThirdClickListener implements android.view.View.OnClickListener {
    private final CorporateInputPassActivity activity;

    private InputPassThirdClickListener(CorporateInputPassActivity corporateInputPassActivity) {
        this.activity = corporateInputPassActivity;
    }

    public static View.OnClickListener create(CorporateInputPassActivity corporateInputPassActivity) {
        return new InputPassThirdClickListener(corporateInputPassActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.togglePasswordVisibility(view);
    }
}
