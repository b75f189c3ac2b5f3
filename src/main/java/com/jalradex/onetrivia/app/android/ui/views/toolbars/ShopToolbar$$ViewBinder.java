/*
 * Wires ShopToolbar's title, coins layout and coins count fields to views under the given root.
 * Binding fails, naming the field, when an id is missing or has the wrong type. unbind nulls the
 * same three fields.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class ShopToolbar$$ViewBinder<T extends ShopToolbar> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.toolbar_title_text, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.coins_layout, "field 'coinsLayout'");
        target.coinsLayout = finder.castView(view, R.id.coins_layout, "field 'coinsLayout'");
        view = finder.findRequiredView(source, R.id.coins_count, "field 'coinsCountTextView'");
        target.coinsCountTextView = finder.castView(view, R.id.coins_count, "field 'coinsCountTextView'");
    }

    @Override public void unbind(T target) {
        target.titleView = null;
        target.coinsLayout = null;
        target.coinsCountTextView = null;
    }
}
