/*
 * Forwards clicks on whatever view it is attached to into FirstGameLoadingActivity.onStartClicked,
 * passing the clicked view along unchanged.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.view.View;

final class FirstGameLoadingClickListener implements View.OnClickListener {

    private final FirstGameLoadingActivity activity;

    /**
     * The private constructor leaves create as the only way to get one, typed as a plain
     * OnClickListener.
     */
    private FirstGameLoadingClickListener(FirstGameLoadingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FirstGameLoadingActivity activity) {
        return new FirstGameLoadingClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onStartClicked(view);
    }
}
