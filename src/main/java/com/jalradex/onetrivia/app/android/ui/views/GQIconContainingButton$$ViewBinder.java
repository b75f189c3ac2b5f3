/*
 * Binds a GQIconContainingButton's label text view and its icon image view by resource id. It
 * reports the quoted field name if a view is missing or has the wrong type.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class GQIconContainingButton$$ViewBinder<T extends GQIconContainingButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_label_text_view, "field 'tvFirstLine'");
    target.tvFirstLine = (TextView) finder.castView(view, R.id.button_label_text_view, "field 'tvFirstLine'");
    view = finder.findRequiredView(source, R.id.play_icon_view, "field 'playIconView'");
    target.playIconView = (ImageView) finder.castView(view, R.id.play_icon_view, "field 'playIconView'");
  }

  /**
   * Setting both fields back to null means the target no longer refers to the inflated children.
   */
  @Override public void unbind(T target) {
    target.tvFirstLine = null;
    target.playIconView = null;
  }
}
