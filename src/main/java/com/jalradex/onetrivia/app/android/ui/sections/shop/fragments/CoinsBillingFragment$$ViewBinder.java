/*
 * Resolves the coins progress bar and the coins list from the coins layout into a
 * CoinsBillingFragment, and the finder fails when either id is missing or has the wrong view type.
 * unbind sets both fields back to null once the views are released.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CoinsBillingFragment$$ViewBinder<T extends CoinsBillingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coins_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.coins_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.coins_list_view, "field 'coinsListView'");
    target.coinsListView = finder.castView(view, R.id.coins_list_view, "field 'coinsListView'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.coinsListView = null;
  }
}
