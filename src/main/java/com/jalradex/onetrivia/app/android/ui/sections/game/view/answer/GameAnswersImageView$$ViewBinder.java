/*
 * Butter Knife binder for GameAnswersImageView: bind looks up each view in the source by resource
 * id and stores it in the matching package-visible field of the target, and unbind nulls those
 * same twelve fields. findRequiredView fails when an id is absent, so whichever layout the view
 * inflates must contain every id listed here. castView converts each result to the field's
 * declared type, except for zoomedAnswerLayout and gridView, which are plain View fields and take
 * the lookup result directly.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;
import com.jalradex.onetrivia.app.android.ui.views.SquareImageButton;

public class GameAnswersImageView$$ViewBinder<T extends GameAnswersImageView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field-name string is only used to build the error message when a view is missing or has
   * the wrong type; source is the root view handed to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_answer_0, "field 'answerButton0'");
    target.answerButton0 = finder.castView(view, R.id.cell_answer_0, "field 'answerButton0'");
    view = finder.findRequiredView(source, R.id.cell_answer_1, "field 'answerButton1'");
    target.answerButton1 = finder.castView(view, R.id.cell_answer_1, "field 'answerButton1'");
    view = finder.findRequiredView(source, R.id.cell_answer_2, "field 'answerButton2'");
    target.answerButton2 = finder.castView(view, R.id.cell_answer_2, "field 'answerButton2'");
    view = finder.findRequiredView(source, R.id.cell_answer_3, "field 'answerButton3'");
    target.answerButton3 = finder.castView(view, R.id.cell_answer_3, "field 'answerButton3'");
    view = finder.findRequiredView(source, R.id.cell_answer_background_0, "field 'answerBgButton0'");
    target.answerBgButton0 = finder.castView(view, R.id.cell_answer_background_0, "field 'answerBgButton0'");
    view = finder.findRequiredView(source, R.id.cell_answer_background_1, "field 'answerBgButton1'");
    target.answerBgButton1 = finder.castView(view, R.id.cell_answer_background_1, "field 'answerBgButton1'");
    view = finder.findRequiredView(source, R.id.cell_answer_background_2, "field 'answerBgButton2'");
    target.answerBgButton2 = finder.castView(view, R.id.cell_answer_background_2, "field 'answerBgButton2'");
    view = finder.findRequiredView(source, R.id.cell_answer_background_3, "field 'answerBgButton3'");
    target.answerBgButton3 = finder.castView(view, R.id.cell_answer_background_3, "field 'answerBgButton3'");
    view = finder.findRequiredView(source, R.id.zoomed_answer_layout, "field 'zoomedAnswerLayout'");
    // No cast is needed because zoomedAnswerLayout is declared as a plain View.
    target.zoomedAnswerLayout = view;
    view = finder.findRequiredView(source, R.id.zoomed_answer_image_view, "field 'zoomedAnswerImageView'");
    target.zoomedAnswerImageView = finder.castView(view, R.id.zoomed_answer_image_view, "field 'zoomedAnswerImageView'");
    view = finder.findRequiredView(source, R.id.quiz_image_grid, "field 'gridView'");
    target.gridView = view;
    view = finder.findRequiredView(source, R.id.licenseView, "field 'licenseView'");
    target.licenseView = finder.castView(view, R.id.licenseView, "field 'licenseView'");
  }

  /**
   * Drops every bound reference so the target no longer holds its views; the target must be bound
   * again before any of these fields is used.
   */
  @Override public void unbind(T target) {
    target.answerButton0 = null;
    target.answerButton1 = null;
    target.answerButton2 = null;
    target.answerButton3 = null;
    target.answerBgButton0 = null;
    target.answerBgButton1 = null;
    target.answerBgButton2 = null;
    target.answerBgButton3 = null;
    target.zoomedAnswerLayout = null;
    target.zoomedAnswerImageView = null;
    target.gridView = null;
    target.licenseView = null;
  }
}
