/*
 * Fills a GQDoubleLineButton's two text fields from the views with ids button_label_text_view and
 * tvSecondLine. It fails with the quoted field name when either view is missing or has the wrong
 * type, and it nulls both fields on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class GQDoubleLineButton$$ViewBinder<T extends GQDoubleLineButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_label_text_view, "field 'tvFirstLine'");
    target.tvFirstLine = (TextView) finder.castView(view, R.id.button_label_text_view, "field 'tvFirstLine'");
    view = finder.findRequiredView(source, R.id.tvSecondLine, "field 'tvSecondLine'");
    target.tvSecondLine = (TextView) finder.castView(view, R.id.tvSecondLine, "field 'tvSecondLine'");
  }

  @Override public void unbind(T target) {
    target.tvFirstLine = null;
    target.tvSecondLine = null;
  }
}
