package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

/**
 * Rematch button listener for the solo results screen. Each click calls the static rematch with
 * the bound activity first and the view second.
 */
final class UserSoloRematchClickListener implements View.OnClickListener {
    private final UserSoloGameResultsActivity arg$1;

    private UserSoloRematchClickListener(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        this.arg$1 = userSoloGameResultsActivity;
    }

    public static View.OnClickListener lambdaFactory$(UserSoloGameResultsActivity userSoloGameResultsActivity) {
        return new UserSoloRematchClickListener(userSoloGameResultsActivity);
    }

    @Override
    public void onClick(View view) {
        UserSoloGameResultsActivity.rematch(this.arg$1, view);
    }
}
