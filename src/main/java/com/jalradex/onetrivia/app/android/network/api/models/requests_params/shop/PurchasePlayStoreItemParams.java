/*
 * Pairs a product id with a purchase token, each filled by its own setter. A setter that is
 * skipped leaves that string null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop;

/**
 * Model for a Play Store purchase to credit.
 */
public class PurchasePlayStoreItemParams {

    private String productId;
    private String token;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
