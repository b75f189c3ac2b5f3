/*
 * Callback contract for the billing flow: readiness, reports, loaded product lists, connection
 * error codes, and purchase outcomes delivered as a BillingException.
 */
package com.jalradex.onetrivia.app.android.billing;

import com.jalradex.onetrivia.app.android.billing.models.BillingException;
import com.jalradex.onetrivia.app.android.billing.models.BillingReport;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

import java.util.List;

public interface BillingListener {

    void onReady();
    void onReport(BillingReport billingReport);
    void onProductsLoaded(List<Product> products);

    void onServiceConnectedError(int errorCode);

    void onPurchase(BillingException e);
}
