/*
 * Turns a view click into a call to the activity's onRetryClick, passing the clicked view along,
 * so that activity method can act as an OnClickListener.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;

final class WebActivityClickListener implements View.OnClickListener {
    private final InvalidContentTypeWebActivity activity;

    private WebActivityClickListener(InvalidContentTypeWebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(InvalidContentTypeWebActivity invalidContentTypeWebActivity) {
        return new WebActivityClickListener(invalidContentTypeWebActivity);
    }

    @Override public void onClick(View view) {
        activity.onRetryClick(view);
    }
}
