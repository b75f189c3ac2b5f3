/*
 * ButterKnife binder for CoinView: bind looks up the coin image and price text by id and assigns
 * the matching fields, failing if either id is absent. unbind sets both fields back to null.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CoinView$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats.CoinView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coin_image_view, "field 'coinImageView'");
    target.coinImageView = finder.castView(view, R.id.coin_image_view, "field 'coinImageView'");
    view = finder.findRequiredView(source, R.id.price_text_view, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.price_text_view, "field 'priceTextView'");
  }

  @Override public void unbind(final T target) {
    target.coinImageView = null;
    target.priceTextView = null;
  }
}
