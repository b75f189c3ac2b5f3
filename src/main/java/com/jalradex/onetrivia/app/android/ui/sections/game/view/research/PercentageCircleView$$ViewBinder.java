/*
 * Connects a percentage circle to its image and its label. bind finds each id in the source, casts
 * the view to the field's type and stores it, and unbind sets both fields back to null.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class PercentageCircleView$$ViewBinder<T extends PercentageCircleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name only labels the error raised if the view is missing or has another type.
    view = finder.findRequiredView(source, R.id.percentage_view, "field 'percentageView'");
    target.percentageView = finder.castView(view, R.id.percentage_view, "field 'percentageView'");
    view = finder.findRequiredView(source, R.id.percentage_value_text_view, "field 'percentageValueTextView'");
    target.percentageValueTextView = finder.castView(view, R.id.percentage_value_text_view, "field 'percentageValueTextView'");
  }

  @Override public void unbind(T target) {
    target.percentageView = null;
    target.percentageValueTextView = null;
  }
}
