/*
 * Copies the two views the shop layout must contain into a BaseShopFragment's tabLayout and
 * viewPager fields, and the finder fails if either id is missing or has the wrong view type.
 * unbind sets both fields back to null so the fragment no longer holds the released views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class BaseShopFragment$$ViewBinder<T extends BaseShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.store_tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.store_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.store_view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
