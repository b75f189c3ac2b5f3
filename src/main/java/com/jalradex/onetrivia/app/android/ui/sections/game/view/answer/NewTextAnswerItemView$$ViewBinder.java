/*
 * Binds the answer cell's five child views, found by resource id in the source, into the matching
 * package-visible fields of a NewTextAnswerItemView. unbind clears those fields again. Every view
 * is looked up as required, and each lookup is paired with a cast to the field's type.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class NewTextAnswerItemView$$ViewBinder<T extends NewTextAnswerItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each description string names the field its lookup fills. ButterKnife's required lookup
        // uses it in the failure it raises when the id is absent from the source.
        View view;
        view = finder.findRequiredView(source, R.id.layout_answer_cell, "field 'layoutAnswerCell'");
        target.layoutAnswerCell = finder.castView(view, R.id.layout_answer_cell, "field 'layoutAnswerCell'");
        view = finder.findRequiredView(source, R.id.answer_text_view, "field 'answerTextView'");
        target.answerTextView = finder.castView(view, R.id.answer_text_view, "field 'answerTextView'");
        view = finder.findRequiredView(source, R.id.layout_answer_cell_bg, "field 'layoutAnswerCellBg'");
        target.layoutAnswerCellBg = finder.castView(view, R.id.layout_answer_cell_bg, "field 'layoutAnswerCellBg'");
        view = finder.findRequiredView(source, R.id.opp_points_view, "field 'oppPointsView'");
        target.oppPointsView = finder.castView(view, R.id.opp_points_view, "field 'oppPointsView'");
        view = finder.findRequiredView(source, R.id.my_points_view, "field 'myPointsView'");
        target.myPointsView = finder.castView(view, R.id.my_points_view, "field 'myPointsView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to its child views once it is unbound.
        target.layoutAnswerCell = null;
        target.answerTextView = null;
        target.layoutAnswerCellBg = null;
        target.oppPointsView = null;
        target.myPointsView = null;
    }
}
