/*
 * Looks up the cheats list and its progress bar in the inflated cheats layout and assigns them to
 * a CheatsShopFragment. Each lookup fails through the finder when the id is absent or of another
 * view type. unbind clears both fields so the released view tree is no longer referenced.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CheatsShopFragment$$ViewBinder<T extends CheatsShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cheats_list_view, "field 'cheatsListView'");
    target.cheatsListView = finder.castView(view, R.id.cheats_list_view, "field 'cheatsListView'");
    view = finder.findRequiredView(source, R.id.cheats_progress, "field 'cheatsProgress'");
    target.cheatsProgress = finder.castView(view, R.id.cheats_progress, "field 'cheatsProgress'");
  }

  @Override
  public void unbind(T target) {
    target.cheatsListView = null;
    target.cheatsProgress = null;
  }
}
