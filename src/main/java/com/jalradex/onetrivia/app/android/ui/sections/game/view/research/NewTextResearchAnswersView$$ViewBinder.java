/*
 * Connects the answers grid to its five children: the grid and the four option cells. Each is
 * found by id in the source and cast to its field's type before it is stored. unbind nulls all
 * five so the view stops holding them.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class NewTextResearchAnswersView$$ViewBinder<T extends NewTextResearchAnswersView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.research_text_grid, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.research_text_grid, "field 'rootLayout'");
    // The four cells are bound in index order, and NewTextResearchAnswersView maps these same ids
    // to answer indexes 0 to 3.
    view = finder.findRequiredView(source, R.id.cell_option_0, "field 'optionTextView0'");
    target.optionTextView0 = finder.castView(view, R.id.cell_option_0, "field 'optionTextView0'");
    view = finder.findRequiredView(source, R.id.cell_option_1, "field 'optionTextView1'");
    target.optionTextView1 = finder.castView(view, R.id.cell_option_1, "field 'optionTextView1'");
    view = finder.findRequiredView(source, R.id.cell_option_2, "field 'optionTextView2'");
    target.optionTextView2 = finder.castView(view, R.id.cell_option_2, "field 'optionTextView2'");
    view = finder.findRequiredView(source, R.id.cell_option_3, "field 'optionTextView3'");
    target.optionTextView3 = finder.castView(view, R.id.cell_option_3, "field 'optionTextView3'");
  }

  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.optionTextView0 = null;
    target.optionTextView1 = null;
    target.optionTextView2 = null;
    target.optionTextView3 = null;
  }
}
