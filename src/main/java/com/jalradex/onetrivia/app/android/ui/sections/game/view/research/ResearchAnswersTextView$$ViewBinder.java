/*
 * Binder that looks up the thirteen required child views of a ResearchAnswersTextView by resource
 * id and assigns them to its package-visible fields. unbind later clears the same thirteen fields,
 * so the target no longer holds the views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

/**
 * T is bounded to ResearchAnswersTextView, so bind and unbind can write its fields directly
 * without casting the target.
 */
public class ResearchAnswersTextView$$ViewBinder<T extends ResearchAnswersTextView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view as required, so a missing id fails here with the quoted field
    // name in the message. It then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.research_image_grid, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.research_image_grid, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.cell_option_0, "field 'optionTextView0'");
    target.optionTextView0 = finder.castView(view, R.id.cell_option_0, "field 'optionTextView0'");
    view = finder.findRequiredView(source, R.id.cell_option_1, "field 'optionTextView1'");
    target.optionTextView1 = finder.castView(view, R.id.cell_option_1, "field 'optionTextView1'");
    view = finder.findRequiredView(source, R.id.cell_option_2, "field 'optionTextView2'");
    target.optionTextView2 = finder.castView(view, R.id.cell_option_2, "field 'optionTextView2'");
    view = finder.findRequiredView(source, R.id.cell_option_3, "field 'optionTextView3'");
    target.optionTextView3 = finder.castView(view, R.id.cell_option_3, "field 'optionTextView3'");
    view = finder.findRequiredView(source, R.id.cell_option_background_0, "field 'optionBg0'");
    target.optionBg0 = finder.castView(view, R.id.cell_option_background_0, "field 'optionBg0'");
    view = finder.findRequiredView(source, R.id.cell_option_background_1, "field 'optionBg1'");
    target.optionBg1 = finder.castView(view, R.id.cell_option_background_1, "field 'optionBg1'");
    view = finder.findRequiredView(source, R.id.cell_option_background_2, "field 'optionBg2'");
    target.optionBg2 = finder.castView(view, R.id.cell_option_background_2, "field 'optionBg2'");
    view = finder.findRequiredView(source, R.id.cell_option_background_3, "field 'optionBg3'");
    target.optionBg3 = finder.castView(view, R.id.cell_option_background_3, "field 'optionBg3'");
    // The index is offset here: id cell_perc_0 fills percentageCircleView1, so ids 0 to 3 map to
    // fields 1 to 4.
    view = finder.findRequiredView(source, R.id.cell_perc_0, "field 'percentageCircleView1'");
    target.percentageCircleView1 = finder.castView(view, R.id.cell_perc_0, "field 'percentageCircleView1'");
    view = finder.findRequiredView(source, R.id.cell_perc_1, "field 'percentageCircleView2'");
    target.percentageCircleView2 = finder.castView(view, R.id.cell_perc_1, "field 'percentageCircleView2'");
    view = finder.findRequiredView(source, R.id.cell_perc_2, "field 'percentageCircleView3'");
    target.percentageCircleView3 = finder.castView(view, R.id.cell_perc_2, "field 'percentageCircleView3'");
    view = finder.findRequiredView(source, R.id.cell_perc_3, "field 'percentageCircleView4'");
    target.percentageCircleView4 = finder.castView(view, R.id.cell_perc_3, "field 'percentageCircleView4'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so a view hierarchy released after unbind is not kept
    // reachable through these fields.
    target.rootLayout = null;
    target.optionTextView0 = null;
    target.optionTextView1 = null;
    target.optionTextView2 = null;
    target.optionTextView3 = null;
    target.optionBg0 = null;
    target.optionBg1 = null;
    target.optionBg2 = null;
    target.optionBg3 = null;
    target.percentageCircleView1 = null;
    target.percentageCircleView2 = null;
    target.percentageCircleView3 = null;
    target.percentageCircleView4 = null;
  }
}
