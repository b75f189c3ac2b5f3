/*
 * Forwards a long click to the given results activity's onPosterLongClick and returns its answer
 * as the consumed flag. The constructor is private, so instances come only from create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

final class ResultLongClickListener implements View.OnLongClickListener {

    private final BaseResultActivity activity;

    private ResultLongClickListener(BaseResultActivity activity) {
        this.activity = activity;
    }

    public static View.OnLongClickListener create(BaseResultActivity activity) {
        return new ResultLongClickListener(activity);
    }

    @Override
    public boolean onLongClick(View v) {
        return activity.onPosterLongClick(v);

    }

}
