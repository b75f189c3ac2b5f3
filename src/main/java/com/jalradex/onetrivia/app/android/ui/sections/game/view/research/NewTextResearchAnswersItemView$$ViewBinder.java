/*
 * Connects an answer cell to the three child views in its inflated layout. bind looks each id up
 * in the given source, casts the view to the target field's type and stores it, and unbind clears
 * the same three fields so the cell stops holding its children.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class NewTextResearchAnswersItemView$$ViewBinder<T extends NewTextResearchAnswersItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when a required view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.layout_answer_cell_bg, "field 'layoutAnswerBackground'");
    target.layoutAnswerBackground = finder.castView(view, R.id.layout_answer_cell_bg, "field 'layoutAnswerBackground'");
    view = finder.findRequiredView(source, R.id.market_option_text_view, "field 'answerTextView'");
    target.answerTextView = finder.castView(view, R.id.market_option_text_view, "field 'answerTextView'");
    view = finder.findRequiredView(source, R.id.market_option_percentage_text_view, "field 'answerPercentageTextView'");
    target.answerPercentageTextView = finder.castView(view, R.id.market_option_percentage_text_view, "field 'answerPercentageTextView'");
  }

  @Override public void unbind(T target) {
    target.layoutAnswerBackground = null;
    target.answerTextView = null;
    target.answerPercentageTextView = null;
  }
}
