/*
 * Click listener binding a BaseSoloGameResultsActivity to one string chosen at creation; each
 * click calls openExternalUrl with that string and the clicked view, in that order.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

final class SoloResultsClickListener implements View.OnClickListener {
    private final BaseSoloGameResultsActivity arg$1;
    /**
     * Fixed for the listener's life; a different string needs a new listener from lambdaFactory$.
     */
    private final String arg$2;

    private SoloResultsClickListener(BaseSoloGameResultsActivity baseSoloGameResultsActivity, String str) {
        this.arg$1 = baseSoloGameResultsActivity;
        this.arg$2 = str;
    }

    public static View.OnClickListener lambdaFactory$(BaseSoloGameResultsActivity baseSoloGameResultsActivity, String str) {
        return new SoloResultsClickListener(baseSoloGameResultsActivity, str);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.openExternalUrl(this.arg$2, view);
    }
}
