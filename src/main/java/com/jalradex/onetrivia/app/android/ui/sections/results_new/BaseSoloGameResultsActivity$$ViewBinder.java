/*
 * Adds the solo-results bindings on top of the base result binder: the poster caption, the player
 * score view and the divider. The divider is kept as a plain View, so it needs no cast, and unbind
 * clears all three after the parent's fields.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.MatchResultUserView;

public class BaseSoloGameResultsActivity$$ViewBinder<T extends BaseSoloGameResultsActivity> extends BaseResultActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.match_result_poster_text_view, "field 'posterTextView'");
    target.posterTextView = (GroupQuizzTextView) finder.castView(view, R.id.match_result_poster_text_view, "field 'posterTextView'");
    view = finder.findRequiredView(source, R.id.match_result_user_view, "field 'matchResultUserView'");
    target.matchResultUserView = (MatchResultUserView) finder.castView(view, R.id.match_result_user_view, "field 'matchResultUserView'");
    view = finder.findRequiredView(source, R.id.space_view, "field 'scoreboardDividerView'");
    target.scoreboardDividerView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.posterTextView = null;
    target.matchResultUserView = null;
    target.scoreboardDividerView = null;
  }
}
