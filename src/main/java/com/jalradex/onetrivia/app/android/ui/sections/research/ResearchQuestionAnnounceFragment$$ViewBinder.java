/*
 * Wires six views of the announce fragment's layout into its package-visible fields by id, and
 * clears those fields again on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class ResearchQuestionAnnounceFragment$$ViewBinder<T extends ResearchQuestionAnnounceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up under source, then cast to its field's type; the quoted field name is
   * used only to describe a failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these six ids fails
    // at bind time rather than later.
    view = finder.findRequiredView(source, R.id.research_announce_root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.research_announce_root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.research_close_button, "field 'buttonCloseResearch'");
    target.buttonCloseResearch = finder.castView(view, R.id.research_close_button, "field 'buttonCloseResearch'");
    view = finder.findRequiredView(source, R.id.coins_layout, "field 'coinsLayout'");
    target.coinsLayout = finder.castView(view, R.id.coins_layout, "field 'coinsLayout'");
    view = finder.findRequiredView(source, R.id.coins_image_view, "field 'coinsImageView'");
    target.coinsImageView = finder.castView(view, R.id.coins_image_view, "field 'coinsImageView'");
    view = finder.findRequiredView(source, R.id.coins_value_text_view, "field 'coinsValueTextView'");
    target.coinsValueTextView = finder.castView(view, R.id.coins_value_text_view, "field 'coinsValueTextView'");
    view = finder.findRequiredView(source, R.id.label_next_question_text_view, "field 'nextQuestionTextView'");
    target.nextQuestionTextView = finder.castView(view, R.id.label_next_question_text_view, "field 'nextQuestionTextView'");
  }

  /**
   * Nulls every bound field so the fragment stops referencing views that belong to a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.buttonCloseResearch = null;
    target.coinsLayout = null;
    target.coinsImageView = null;
    target.coinsValueTextView = null;
    target.nextQuestionTextView = null;
  }
}
