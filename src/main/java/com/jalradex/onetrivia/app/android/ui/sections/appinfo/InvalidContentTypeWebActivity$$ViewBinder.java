/*
 * Binds the web view and retry button of an InvalidContentTypeWebActivity on top of the base
 * binder's fields, and sets them back to null on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;

public class InvalidContentTypeWebActivity$$ViewBinder<T extends InvalidContentTypeWebActivity>
    extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    // castView casts to the field's declared type, WebView here, so the layout id must point at a
    // view of that type.
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.retry_button, "field 'buttonRetry'");
    target.buttonRetry = finder.castView(view, R.id.retry_button, "field 'buttonRetry'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing these after the base unbind lets the views be released once the activity no longer
    // uses them.
    target.webView = null;
    target.buttonRetry = null;
  }
}
