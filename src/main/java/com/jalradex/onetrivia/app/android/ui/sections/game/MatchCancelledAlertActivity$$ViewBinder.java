/*
 * Binds MatchCancelledAlertActivity's status text view, found by the required id status_text_view,
 * after the base binder's fields. Unbind clears it after the base unbind. A layout without that id
 * makes findRequiredView fail.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class MatchCancelledAlertActivity$$ViewBinder<T extends MatchCancelledAlertActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.status_text_view, "field 'matchCancelledTextView'");
    target.matchCancelledTextView = finder.<GroupQuizzTextView>castView(view, R.id.status_text_view, "field 'matchCancelledTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.matchCancelledTextView = null;
  }
}
