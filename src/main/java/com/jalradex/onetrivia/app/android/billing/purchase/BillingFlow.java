/*
 * Runs in-app billing through one IabHelper: connecting, pricing and listing products, buying,
 * consuming, and routing the purchase screen's result. connect must succeed before the rest do
 * real work, because ready is set only in a successful setup callback. Each async callback
 * compares the helper it started with against the current iabHelper and returns early when they
 * differ. Once disconnect or a new connect has replaced the helper, late answers never reach the
 * listener. Products are mutated in place: setPrice from the store's details and setPurchase from
 * purchases, before onProductsLoaded or onReport hands them on.
 */
package com.jalradex.onetrivia.app.android.billing.purchase;

import android.app.Activity;
import android.content.Intent;

import com.a.a.a.a.IabHelper;
import com.a.a.a.a.IabResult;
import com.a.a.a.a.Inventory;
import com.a.a.a.a.Purchase;
import com.a.a.a.a.SkuDetails;
import com.jalradex.onetrivia.app.android.billing.BillingListener;
import com.jalradex.onetrivia.app.android.billing.BillingService;
import com.jalradex.onetrivia.app.android.billing.configuration.ProdBillingConfiguration;
import com.jalradex.onetrivia.app.android.billing.models.BillingException;
import com.jalradex.onetrivia.app.android.billing.models.BillingReport;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.billing.BillingSetupFinishedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The BillingService over the in-app billing helper. A purchase is reported only as the store
 * returns it; answers that come after disconnect are dropped.
 */
public class BillingFlow implements BillingService {

    /**
     * The purchase screen's request code; BaseSlideMenuActivity hands its result on as a billing
     * event.
     */
    public static final int PURCHASE_REQUEST_CODE = 10001;

    /**
     * Code sent with the BillingException from purchase when billing is not connected.
     */
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    /**
     * The store's response for a product the user already owns; toException maps it to
     * BillingException.ITEM_ALREADY_OWNED.
     */
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;

    private Logger log = Logger.getLogger(this.getClass());
    /**
     * The live helper, or null after disconnect. Callbacks compare against it to spot answers from
     * a replaced helper.
     */
    private IabHelper iabHelper;
    private BillingListener listener;
    private Activity activity;
    /**
     * True only between a successful setup and the next disconnect. purchase, consume and
     * setProducts check it before calling the helper.
     */
    private boolean ready;
    /**
     * The last list passed to setProducts, held as a copy.
     */
    private List<Product> products = new ArrayList<>();

    /**
     * Sets the helper up; on success the listener gets onReady and BillingSetupFinishedEvent is
     * posted, else onServiceConnectedError with the store's response code.
     */
    @Override
    public void connect(final BillingListener listener, Activity context) {
        this.listener = listener;
        this.activity = context;
        // A new helper on every connect. A second connect therefore leaves the first helper's
        // setup answer stale, and the identity check drops it.
        final IabHelper helper = new IabHelper(context, new ProdBillingConfiguration().getPublicKey());
        iabHelper = helper;
        helper.startSetup(result -> {
            // Drops the setup answer if disconnect or another connect has replaced this helper
            // meanwhile.
            if (helper != iabHelper) return;
            if (!result.isSuccess()) {
                log.error("Billing setup failed: " + result);
                // ready stays false here, so a later purchase fails at once with code 3.
                listener.onServiceConnectedError(result.getResponse());
                return;
            }
            // ready is set before onReady, so the listener may call purchase or setProducts from
            // inside onReady.
            ready = true;
            listener.onReady();
            ChallengeEventBus.getInstance().post(new BillingSetupFinishedEvent());
        });
    }

    @Override
    public void disconnect(BillingListener listener, Activity context) {
        // ready is cleared first so calls made while disposing find billing unavailable. Nulling
        // iabHelper makes every pending callback fail its helper check.
        ready = false;
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    /**
     * Asks the store for the product's details and whether it is owned.
     */
    @Override
    public void queryPurchase(String productId, IabHelper.QueryInventoryFinishedListener listener) {
        // The true flag asks for SKU details as well as ownership. The answer goes straight to the
        // caller's listener, with no helper check. iabHelper is used without a ready check.
        iabHelper.queryInventoryAsync(true, Collections.singletonList(productId), listener);
    }

    /**
     * Starts the store's purchase screen. A bought product gets its purchase and is reported with
     * onReport; anything else reaches onPurchase as a BillingException.
     */
    @Override
    public void purchase(final Product product) {
        // Without a connected helper the failure is reported through the listener as code 3, not
        // thrown.
        if (!ready) {
            listener.onPurchase(new BillingException(RESPONSE_BILLING_UNAVAILABLE, "Billing is not connected"));
            return;
        }
        // The helper is captured so the purchase answer can be matched against iabHelper when it
        // arrives.
        final IabHelper helper = iabHelper;
        // The product key is the store SKU, and PURCHASE_REQUEST_CODE lets handleActivityResult
        // route the screen's result back to this flow. The empty string is the extra payload.
        helper.launchPurchaseFlow(activity, product.getKey(), PURCHASE_REQUEST_CODE, (result, purchase) -> {
            if (helper != iabHelper) return;
            // A successful result with a null purchase also goes to the else branch, as an
            // exception built from that result.
            if (result.isSuccess() && purchase != null) {
                // The purchase is attached to the caller's own Product, so consume can later be
                // given the same object.
                product.setPurchase(purchase);
                listener.onReport(new BillingReport(product));
            } else {
                // Example: the store answers 7 → BillingException with code 603 and the store's
                // message. A cancel or other error keeps its own response code.
                listener.onPurchase(toException(result));
            }
        }, "");
    }

    /**
     * Gives a credited purchase back to the store, so that it can be bought again.
     */
    @Override
    public void consume(Product product) {
        Purchase purchase = product.getPurchase();
        // A product that was never reported with a purchase, or a disconnected flow, is only
        // logged. No listener is told.
        if (!ready || purchase == null) {
            log.warn("Nothing to consume: " + product);
            return;
        }
        // The outcome is only logged; neither success nor failure reaches the listener.
        iabHelper.consumeAsync(purchase, (consumed, result) -> log.info("Consumed " + consumed + ": " + result));
    }

    /**
     * Once connected, the products are priced from the store and listed; each one the store still
     * holds as owned (bought, not yet credited) is then reported with onReport.
     */
    @Override
    public void setProducts(List<Product> products) {
        // Copied so later changes to the caller's list do not alter what is priced. Products
        // stored while not ready are not queried when connect later succeeds, so the call must be
        // made again once ready.
        this.products = new ArrayList<>(products);
        if (!ready) return;
        final IabHelper helper = iabHelper;
        // Captured so a later setProducts, which replaces this.products, cannot change the list
        // this query's callback walks over.
        final List<Product> current = this.products;
        List<String> keys = new ArrayList<>();
        for (Product product : current) {
            keys.add(product.getKey());
        }
        helper.queryInventoryAsync(true, keys, (result, inventory) -> {
            if (helper != iabHelper) return;
            if (result.isSuccess()) {
                for (Product product : current) {
                    SkuDetails details = inventory.getSkuDetails(product.getKey());
                    // A product the store does not know keeps whatever price it had before.
                    if (details != null) product.setPrice(details.getPrice());
                }
            } else {
                // On failure the products are still listed below, just without store prices.
                log.warn("Products are not priced: " + result);
            }
            // The listing comes before the owned-purchase query, so the listener has the products
            // before any onReport for them.
            listener.onProductsLoaded(current);
            // The one-argument query asks for purchases only. Its answer goes to reportOwned with
            // the same helper and list, for the same stale check.
            helper.queryInventoryAsync((ownedResult, owned) -> reportOwned(helper, current, ownedResult, owned));
        });
    }

    /**
     * Reports each product in the list that the store holds a purchase for. Example: the list has
     * A and B and only B is owned, so B gets its purchase and one onReport; A is left untouched.
     * Nothing happens on a failed query or a replaced helper.
     */
    private void reportOwned(IabHelper helper, List<Product> current, IabResult result, Inventory inventory) {
        if (helper != iabHelper || !result.isSuccess()) return;
        for (Product product : current) {
            Purchase purchase = inventory.getPurchase(product.getKey());
            if (purchase != null) {
                product.setPurchase(purchase);
                listener.onReport(new BillingReport(product));
            }
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false while disconnected, so the activity's own handling runs. Otherwise the
        // helper decides whether the request code belongs to its purchase flow, and true means it
        // consumed the result.
        return iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps only response 7 to 603; every other response code, such as 1, is passed through
     * unchanged.
     */
    private BillingException toException(IabResult result) {
        int code = result.getResponse() == RESPONSE_ITEM_ALREADY_OWNED
                ? BillingException.ITEM_ALREADY_OWNED : result.getResponse();
        return new BillingException(code, result.getMessage());
    }
}
