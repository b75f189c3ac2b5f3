/*
 * Binds the activity's web view field from its layout and releases it again, calling the parent
 * binder first in both directions so inherited fields are handled too.
 */
package com.jalradex.onetrivia.app.android.ui.sections.terms;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Binding fails with a message naming the field if the layout has no view with the web_view
    // id.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Runs after the parent unbind and drops the activity's reference to the view.
    target.webView = null;
  }
}
