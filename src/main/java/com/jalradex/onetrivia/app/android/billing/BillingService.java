/*
 * Contract for a billing backend: connect and disconnect with a listener and an activity, query,
 * buy and consume products, and take activity results.
 */
package com.jalradex.onetrivia.app.android.billing;

import android.app.Activity;
import android.content.Intent;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

import java.util.List;

public interface BillingService {

    void connect(BillingListener listener, Activity context);
    void disconnect(BillingListener listener, Activity context);
    void queryPurchase(String productId, com.a.a.a.a.IabHelper.QueryInventoryFinishedListener listener);

    void purchase(Product product);
    void consume(Product product);

    /**
     * BillingManager calls this with its configured products before returning the service.
     */
    void setProducts(List<Product> products);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

}
