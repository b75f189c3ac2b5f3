package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

/**
 * The private constructor leaves create() as the only way in. It forwards to the proceed
 * handler and holds the activity while registered.
 */
final class SelectUserpicFirstClickListener implements View.OnClickListener {
    private final CorporateSelectUserpicActivity activity;

    private SelectUserpicFirstClickListener(CorporateSelectUserpicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CorporateSelectUserpicActivity activity) {
        return new SelectUserpicFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onProceedClicked(view);
    }
}
