/*
 * Binds PosterMarketQuestionFragment's root layout and question text view by required id from the
 * inflated root, and nulls both on unbind. It implements ButterKnife.ViewBinder directly, so there
 * is no base binding to run first.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class PosterMarketQuestionFragment$$ViewBinder<T extends PosterMarketQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.poster_question_root_layout, "field 'bgLayout'");
    target.bgLayout = finder.<RelativeLayout>castView(view, R.id.poster_question_root_layout, "field 'bgLayout'");
    view = finder.findRequiredView(source, R.id.poster_question_text, "field 'posterTextView'");
    target.posterTextView = finder.<GroupQuizzTextView>castView(view, R.id.poster_question_text, "field 'posterTextView'");
  }

  /**
   * Only the two bound view fields are cleared; the fragment's question field is left as it is.
   */
  @Override public void unbind(T target) {
    target.bgLayout = null;
    target.posterTextView = null;
  }
}
