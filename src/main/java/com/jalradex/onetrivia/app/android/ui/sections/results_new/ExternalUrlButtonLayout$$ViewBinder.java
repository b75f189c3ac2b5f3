/*
 * ButterKnife view binder for ExternalUrlButtonLayout. bind looks up btn_external_url_open in the
 * source, casts it and stores it in the layout's button field, failing with the field description
 * if the view is absent. unbind clears the field.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;

public class ExternalUrlButtonLayout$$ViewBinder<T extends ExternalUrlButtonLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_external_url_open, "field 'button'");
    target.button = finder.castView(view, R.id.btn_external_url_open, "field 'button'");
  }

  @Override
  public void unbind(T target) {
    target.button = null;
  }
}
