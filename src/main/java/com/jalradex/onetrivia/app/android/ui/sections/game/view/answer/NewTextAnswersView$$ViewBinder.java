/*
 * Binds the four answer cells and the shadowed-cells container, found by resource id in the
 * source, into the fields of a NewTextAnswersView. unbind clears them again. The container is
 * looked up as optional, so a layout without it leaves that field null. The cells are required.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class NewTextAnswersView$$ViewBinder<T extends NewTextAnswersView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Optional lookup: an absent id yields null instead of a failure, which matches the
        // @Nullable field.
        view = finder.findOptionalView(source, R.id.layout_shadowed_cells, null);
        target.layoutShadowedCells = finder.castView(view, R.id.layout_shadowed_cells, "field 'layoutShadowedCells'");
        view = finder.findRequiredView(source, R.id.cell_answer_0, "field 'answerItemView0'");
        target.answerItemView0 = finder.castView(view, R.id.cell_answer_0, "field 'answerItemView0'");
        view = finder.findRequiredView(source, R.id.cell_answer_1, "field 'answerItemView1'");
        target.answerItemView1 = finder.castView(view, R.id.cell_answer_1, "field 'answerItemView1'");
        view = finder.findRequiredView(source, R.id.cell_answer_2, "field 'answerItemView2'");
        target.answerItemView2 = finder.castView(view, R.id.cell_answer_2, "field 'answerItemView2'");
        view = finder.findRequiredView(source, R.id.cell_answer_3, "field 'answerItemView3'");
        target.answerItemView3 = finder.castView(view, R.id.cell_answer_3, "field 'answerItemView3'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the grid's references to its bound views after unbinding.
        target.layoutShadowedCells = null;
        target.answerItemView0 = null;
        target.answerItemView1 = null;
        target.answerItemView2 = null;
        target.answerItemView3 = null;
    }
}
