/*
 * Hands out billing services preloaded with the product list from its configuration holder. The
 * nested holder class delays creating the shared instance until getInstance is first called.
 */
package com.jalradex.onetrivia.app.android.billing;

import com.jalradex.onetrivia.app.android.billing.purchase.BillingFlow;
import com.jalradex.onetrivia.app.android.billing.configuration.ConfigurationHolder;

public final class BillingManager {

    final ConfigurationHolder configuration;

    public BillingManager() {
        configuration = new ConfigurationHolder();
    }

    private static class InstanceHolder {
        static final BillingManager instance = new BillingManager();
    }

    public static BillingManager getInstance(){
        return InstanceHolder.instance;
    }

    public BillingService getBilling(){
        // Each call builds a new BillingFlow, so callers get separate service objects rather than
        // a shared one.
        return createBilling();
    }

    private BillingService createBilling(){
        BillingFlow billingService = new BillingFlow();
        billingService.setProducts(configuration.getConfiguration());

        return billingService;
    }


}
