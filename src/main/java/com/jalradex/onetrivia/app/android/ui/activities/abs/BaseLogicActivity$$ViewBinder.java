/*
 * Binds the activity's optional toolbar field from its layout when ButterKnife binds the target,
 * and clears that field again on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class BaseLogicActivity$$ViewBinder<T extends BaseLogicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView lets a layout without a toolbar id bind without error, in which case the
    // toolbar field is left null.
    view = (View) finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
