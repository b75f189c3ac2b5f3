/*
 * Binds the splash screen's root layout and title image into a SplashActivity after the base class
 * has bound its own views. On unbind it sets both fields back to null, so the activity stops
 * holding those views.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // ButterKnife's findRequiredView throws if the layout has no view with this id, so the splash
    // layout must contain both ids bound here.
    view = finder.findRequiredView(source, R.id.splash_root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.splash_root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.ivAppTitle, "field 'ivAppTitle'");
    target.ivAppTitle = finder.castView(view, R.id.ivAppTitle, "field 'ivAppTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rootLayout = null;
    target.ivAppTitle = null;
  }
}
