// Stand-in for the Play in-app billing helper (IabHelper): there is no Play Store here. It answers
// unpaid: the store lists each product asked for with a plain price, no purchase is owned, and a
// purchase flow ends unpaid ("user canceled"). Only a test's own call (setOwnedForTest) makes a
// purchase owned.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final String TAG = "IabHelper";
    private static final String PRICE = "$0.99";
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Keeps neither argument; IabHelper stores the context and uses the key to verify purchase
     * signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: makes the product owned, or no longer owned; returns the owned purchase
     * (its token is what the game server is to verify), or null.
     */
    public static Purchase setOwnedForTest(String sku, boolean owned) {
        synchronized (OWNED) {
            if (owned) {
                OWNED.put(sku, new Purchase(sku, UUID.randomUUID().toString()));
                return OWNED.get(sku);
            }
            OWNED.remove(sku);
            return null;
        }
    }

    /**
     * Always reports success without binding to any billing service, unlike IabHelper, which can
     * report billing unavailable.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * The owned purchases, with the details (a plain price) of each product asked for.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                details.add(new SkuDetails(sku, PRICE));
            }
        }
        final List<Purchase> owned;
        synchronized (OWNED) {
            owned = new ArrayList<>(OWNED.values());
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
                        "Inventory refresh successful."), new Inventory(owned, details));
            }
        });
    }

    /**
     * Ignores activity, requestCode and extraData and never starts a purchase screen; IabHelper
     * launches the Play purchase flow.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        Log.i(TAG, "launchPurchaseFlow " + sku + " (stand-in: stays unpaid)");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                        "Purchase of " + sku + " not paid: user canceled"), null);
            }
        });
    }

    /**
     * No purchase screen is ever started, so no result is ours.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Removes the sku from OWNED with no check that it was owned, and always reports success;
     * IabHelper asks the billing service, which can fail.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        synchronized (OWNED) {
            OWNED.remove(purchase.getSku());
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK,
                        "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    /**
     * Each call answers on its own, so no operation is left in progress.
     */
    public void flagEndAsync() {
    }

    public void dispose() {
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
