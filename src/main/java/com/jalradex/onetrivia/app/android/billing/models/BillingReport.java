/*
 * Wraps one purchased Product so it can be passed to BillingListener.onReport.
 */
package com.jalradex.onetrivia.app.android.billing.models;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

/**
 * A purchase the store reports as made: the product, with its purchase set.
 */
public class BillingReport {

    /**
     * BillingFlow sets the purchase on this product before it builds the report, so
     * getProduct().getPurchase() is set for reports made there.
     */
    private final Product product;

    public BillingReport(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return "BillingReport{product=" + product + "}";
    }
}
