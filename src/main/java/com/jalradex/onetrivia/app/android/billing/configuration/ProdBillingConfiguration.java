/*
 * Supplies the two parts of billing setup that are fixed in the app. BillingFlow passes the public
 * key to the in-app billing helper when it connects. The product list returned before the server's
 * coin packs arrive holds just the pro version.
 */
package com.jalradex.onetrivia.app.android.billing.configuration;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's public key and the products known before the server lists the coin packs.
 */
public class ProdBillingConfiguration {

    /**
     * A placeholder: no real key is shipped, and it verifies no purchase.
     */
    public static final String PUBLIC_KEY = "PUBLIC_KEY_PLACEHOLDER";

    /**
     * BillingFlow.connect reads the key through this method to build its IabHelper.
     */
    public String getPublicKey() {
        return PUBLIC_KEY;
    }

    public List<Product> getProducts() {
        // A new list on every call, so a caller may add to or reorder it without changing what the
        // next caller gets.
        List<Product> products = new ArrayList<>();
        products.add(new Product(AppConstants.proVersionProductId));
        return products;
    }
}
