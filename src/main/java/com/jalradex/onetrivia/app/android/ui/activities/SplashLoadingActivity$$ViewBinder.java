/*
 * Binds the loading screen's help layout into a SplashLoadingActivity after the base class
 * bindings, and sets it back to null on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class SplashLoadingActivity$$ViewBinder<T extends SplashLoadingActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no R.id.layoutHelp, so the loading layout must
    // provide it.
    view = finder.findRequiredView(source, R.id.layoutHelp, "field 'layoutHelp'");
    target.layoutHelp = finder.castView(view, R.id.layoutHelp, "field 'layoutHelp'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.layoutHelp = null;
  }
}
