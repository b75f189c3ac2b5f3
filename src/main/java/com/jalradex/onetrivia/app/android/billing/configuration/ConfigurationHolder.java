/*
 * Gives callers the billing product list, always from one ProdBillingConfiguration made with the
 * holder, so each call returns that configuration's newly built list.
 */
package com.jalradex.onetrivia.app.android.billing.configuration;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

import java.util.List;

/**
 * Holds the billing configuration in use.
 */
public class ConfigurationHolder {

    private final ProdBillingConfiguration configuration = new ProdBillingConfiguration();

    public List<Product> getConfiguration() {
        return configuration.getProducts();
    }
}
