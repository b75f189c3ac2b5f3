/*
 * Binds the retry button and progress bar of a ServerUnreachableActivity after the base binder,
 * and sets both back to null on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;

public class ServerUnreachableActivity$$ViewBinder<T extends ServerUnreachableActivity>
    extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.retry_button, "field 'buttonRetry'");
    target.buttonRetry = finder.castView(view, R.id.retry_button, "field 'buttonRetry'");
    // The progress bar has to be bound before setupProgressBarStyle runs; ButterKnife.bind in
    // onCreate calls this binder first, which ensures that.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // super.unbind clears the base fields first, and then these two are cleared.
    target.buttonRetry = null;
    target.progressBar = null;
  }
}
