/*
 * Fills the view fields of a ResearchAnswersImageView from its inflated layout, and clears them
 * again. bind looks up each of the sixteen views by resource id through the ButterKnife finder,
 * casts the ones with a specific type and writes them into the target's fields. unbind sets the
 * same sixteen fields back to null. The quoted field name passed with each call labels that
 * lookup, so a failure points at the field.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;
import com.jalradex.onetrivia.app.android.ui.views.SquareImageButton;

/**
 * The type bound lets bind and unbind write the target's fields directly, which works because
 * those fields have package access and this class sits in the same package.
 */
public class ResearchAnswersImageView$$ViewBinder<T extends ResearchAnswersImageView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup; each value is stored in the target before the next
    // lookup replaces it.
    View view;
    // A required lookup: when the id is missing from the source, ButterKnife reports an error
    // naming the quoted field instead of returning null.
    view = finder.findRequiredView(source, R.id.cell_option_0, "field 'researchOption0'");
    // castView checks that the found view really is a SquareImageButton before the assignment, so
    // a layout with the wrong widget under this id fails here with the field name.
    target.researchOption0 = (SquareImageButton) finder.castView(view, R.id.cell_option_0, "field 'researchOption0'");
    view = finder.findRequiredView(source, R.id.cell_option_1, "field 'researchOption1'");
    target.researchOption1 = (SquareImageButton) finder.castView(view, R.id.cell_option_1, "field 'researchOption1'");
    view = finder.findRequiredView(source, R.id.cell_option_2, "field 'researchOption2'");
    target.researchOption2 = (SquareImageButton) finder.castView(view, R.id.cell_option_2, "field 'researchOption2'");
    view = finder.findRequiredView(source, R.id.cell_option_3, "field 'researchOption3'");
    target.researchOption3 = (SquareImageButton) finder.castView(view, R.id.cell_option_3, "field 'researchOption3'");
    view = finder.findRequiredView(source, R.id.cell_option_background_0, "field 'researchOptionBg0'");
    target.researchOptionBg0 = (SquareImageButton) finder.castView(view, R.id.cell_option_background_0, "field 'researchOptionBg0'");
    view = finder.findRequiredView(source, R.id.cell_option_background_1, "field 'researchOptionBg1'");
    target.researchOptionBg1 = (SquareImageButton) finder.castView(view, R.id.cell_option_background_1, "field 'researchOptionBg1'");
    view = finder.findRequiredView(source, R.id.cell_option_background_2, "field 'researchOptionBg2'");
    target.researchOptionBg2 = (SquareImageButton) finder.castView(view, R.id.cell_option_background_2, "field 'researchOptionBg2'");
    view = finder.findRequiredView(source, R.id.cell_option_background_3, "field 'researchOptionBg3'");
    target.researchOptionBg3 = (SquareImageButton) finder.castView(view, R.id.cell_option_background_3, "field 'researchOptionBg3'");
    // The four percentage circles use ids cell_perc_0 to cell_perc_3, matching the option indices
    // 0 to 3 used for the buttons above.
    view = finder.findRequiredView(source, R.id.cell_perc_0, "field 'percentageCircleView0'");
    target.percentageCircleView0 = (PercentageCircleView) finder.castView(view, R.id.cell_perc_0, "field 'percentageCircleView0'");
    view = finder.findRequiredView(source, R.id.cell_perc_1, "field 'percentageCircleView1'");
    target.percentageCircleView1 = (PercentageCircleView) finder.castView(view, R.id.cell_perc_1, "field 'percentageCircleView1'");
    view = finder.findRequiredView(source, R.id.cell_perc_2, "field 'percentageCircleView2'");
    target.percentageCircleView2 = (PercentageCircleView) finder.castView(view, R.id.cell_perc_2, "field 'percentageCircleView2'");
    view = finder.findRequiredView(source, R.id.cell_perc_3, "field 'percentageCircleView3'");
    target.percentageCircleView3 = (PercentageCircleView) finder.castView(view, R.id.cell_perc_3, "field 'percentageCircleView3'");
    view = finder.findRequiredView(source, R.id.zoomed_option_image_view, "field 'zoomedAnswerImageView'");
    target.zoomedAnswerImageView = (ImageView) finder.castView(view, R.id.zoomed_option_image_view, "field 'zoomedAnswerImageView'");
    // zoomedAnswerLayout and gridView are declared as plain View, so the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.zoomed_option_layout, "field 'zoomedAnswerLayout'");
    target.zoomedAnswerLayout = view;
    view = finder.findRequiredView(source, R.id.research_image_grid, "field 'gridView'");
    target.gridView = view;
    view = finder.findRequiredView(source, R.id.licenseView, "field 'licenseView'");
    target.licenseView = (LicenseView) finder.castView(view, R.id.licenseView, "field 'licenseView'");
  }

  /**
   * Drops every view reference held by the target. After this call, any target method that touches
   * these fields would hit null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.researchOption0 = null;
    target.researchOption1 = null;
    target.researchOption2 = null;
    target.researchOption3 = null;
    target.researchOptionBg0 = null;
    target.researchOptionBg1 = null;
    target.researchOptionBg2 = null;
    target.researchOptionBg3 = null;
    target.percentageCircleView0 = null;
    target.percentageCircleView1 = null;
    target.percentageCircleView2 = null;
    target.percentageCircleView3 = null;
    target.zoomedAnswerImageView = null;
    target.zoomedAnswerLayout = null;
    target.gridView = null;
    target.licenseView = null;
  }
}
