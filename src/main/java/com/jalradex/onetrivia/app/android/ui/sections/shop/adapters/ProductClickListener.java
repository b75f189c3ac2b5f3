/*
 * Binds one coin row's product to its cost view, so a tap calls CoinsAdapter.onActionClick with
 * that product and the tapped view; outside this class, create is the only way to build one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.adapters;

import android.view.View;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

/**
 * Custom receiver for button taps
 */
final class ProductClickListener implements View.OnClickListener {

    private final CoinsAdapter adapter;
    private final Product product;

    private ProductClickListener(CoinsAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    public static View.OnClickListener create(CoinsAdapter adapter, Product product) {
        return new ProductClickListener(adapter, product);
    }

    @Override
    public void onClick(View buttonView) {
        adapter.onActionClick(product, buttonView);
    }
}
