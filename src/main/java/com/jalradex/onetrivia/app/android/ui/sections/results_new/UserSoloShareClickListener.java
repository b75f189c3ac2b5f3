package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Share button listener for the solo results screen. Each click calls shareResults with the bound
 * activity and the clicked view, in that order.
 */
final class UserSoloShareClickListener implements View.OnClickListener {
    private final UserSoloGameResultsActivity arg$1;

    private UserSoloShareClickListener(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        this.arg$1 = userSoloGameResultsActivity;
    }

    public static View.OnClickListener lambdaFactory$(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        return new UserSoloShareClickListener(userSoloGameResultsActivity);
    }

    @Override
    public void onClick(View view) {
        UserSoloGameResultsActivity.shareResults(this.arg$1, view);
    }
}
