/*
 * Looks up the progress bar and ad banner views of GameBaseActivity by id and stores them in its
 * fields, after the parent binder has bound its own views. unbind clears the same two fields after
 * the parent unbinds.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdBannerLayout;

public class GameBaseActivity$$ViewBinder<T extends GameBaseActivity> extends BaseLogicActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when no view has the id, so the activity's layout must contain
        // both views.
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (GQProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.adLayout, "field 'adLayout'");
        target.adLayout = (CustomAdBannerLayout) finder.castView(view, R.id.adLayout, "field 'adLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing these references lets the views be released with the layout.
        target.progressBar = null;
        target.adLayout = null;
    }
}
