/*
 * Wires a CustomAdBannerLayout to its inflated views: bind looks up the adStub and adCustom
 * ImageViews by id in the source and assigns them to the target's fields, failing if either is
 * missing, and unbind clears both fields.
 */
package com.jalradex.onetrivia.app.android.ui.views.ad;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CustomAdBannerLayout$$ViewBinder<T extends CustomAdBannerLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adStub, "field 'adStub'");
    target.adStub = finder.castView(view, R.id.adStub, "field 'adStub'");
    view = finder.findRequiredView(source, R.id.adCustom, "field 'adCustom'");
    target.adCustom = finder.castView(view, R.id.adCustom, "field 'adCustom'");
  }

  @Override public void unbind(T target) {
    target.adStub = null;
    target.adCustom = null;
  }
}
