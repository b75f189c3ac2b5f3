/*
 * Wires a CustomAdNativeLayout to its inflated views: bind looks up the adCustom ImageView and the
 * layout and nativeAdContainer FrameLayouts by id in the source and assigns each to the matching
 * target field, failing if any is missing; unbind sets all three fields back to null.
 */
package com.jalradex.onetrivia.app.android.ui.views.ad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CustomAdNativeLayout$$ViewBinder<T extends CustomAdNativeLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adCustom, "field 'adCustom'");
    target.adCustom = finder.castView(view, R.id.adCustom, "field 'adCustom'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.nativeAdContainer, "field 'nativeAdContainer'");
    target.nativeAdContainer = finder.castView(view, R.id.nativeAdContainer, "field 'nativeAdContainer'");
  }

  @Override public void unbind(T target) {
    target.adCustom = null;
    target.layout = null;
    target.nativeAdContainer = null;
  }
}
