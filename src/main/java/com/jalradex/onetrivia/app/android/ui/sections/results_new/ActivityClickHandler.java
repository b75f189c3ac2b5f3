package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Click listener bound to one BaseResultActivity. Every click, whichever view fired it, goes to
 * that activity's onLicenseCollapsed with the view.
 */
final class ActivityClickHandler implements View.OnClickListener {
    private final BaseResultActivity arg$1;

    private ActivityClickHandler(BaseResultActivity baseResultActivity) {
        this.arg$1 = baseResultActivity;
    }

    public static View.OnClickListener lambdaFactory$(BaseResultActivity baseResultActivity) {
        return new ActivityClickHandler(baseResultActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onLicenseCollapsed(view);
    }
}
