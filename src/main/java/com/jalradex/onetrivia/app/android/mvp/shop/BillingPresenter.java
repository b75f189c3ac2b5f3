/*
 * Connects the shop screen to in-app billing as the BillingListener of the BillingService from
 * BillingManager. When billing setup finishes, a bus event makes it load the product list from the
 * server and hand that list to the billing client. Products that the client reports go straight to
 * the view. A purchase report is confirmed with the backend, and only after the server accepts it
 * are coins added locally, the balance refreshed, the purchase consumed and an analytics event
 * logged. It also loads a market research question and keeps the latest result. Callers pair
 * connectBilling with disconnectBilling and registerBus with unregisterBus, and forward activity
 * results to handleActivityResult.
 */
package com.jalradex.onetrivia.app.android.mvp.shop;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.billing.BillingListener;
import com.jalradex.onetrivia.app.android.billing.BillingManager;
import com.jalradex.onetrivia.app.android.billing.BillingService;
import com.jalradex.onetrivia.app.android.billing.configuration.ProdBillingConfiguration;
import com.jalradex.onetrivia.app.android.billing.models.BillingException;
import com.jalradex.onetrivia.app.android.billing.models.BillingReport;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop.PurchasePlayStoreItemParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestionResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ProductItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.market.GetMarketResearchQuestionRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.GetAllProductItemsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.purchases.PurchasePlayStoreItemRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;
import com.jalradex.onetrivia.app.android.ui.listeners.TickListener;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.billing.BillingSetupFinishedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.GameCreationErrorReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.comparators.ProductAmountComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BillingPresenter implements BillingListener {
    private Logger log = Logger.getLogger(this.getClass());
    private final BillingService billingClient = BillingManager.getInstance().getBilling();
    private BillingView view;
    private BaseScreenActivity activity;
    /**
     * Five coin icons in the order applyProductIcons assigns them, one per position after sorting.
     */
    private final int[] iconResources;
    /**
     * Used here only for flagEndAsync calls, made before a purchase and before products are passed
     * to the billing client.
     */
    private final com.a.a.a.a.IabHelper iabHelper;
    /**
     * Only the accessor pair reads or writes this, so it stays false until a caller sets it.
     */
    private boolean billingReady;
    /**
     * Holds the latest successful result of loadMarketQuestion; any failure resets it to null.
     */
    private MarketQuestion marketQuestion;

    public BillingPresenter(BaseScreenActivity activity, BillingView view) {
        this.view = view;
        this.activity = activity;
        this.iconResources = new int[]{
                R.drawable.coins10,
                R.drawable.coins55,
                R.drawable.coins120,
                R.drawable.coins320,
                R.drawable.coins1300
        };
        ProdBillingConfiguration configuration = new ProdBillingConfiguration();
        iabHelper = new com.a.a.a.a.IabHelper(activity, configuration.getPublicKey());
    }

    @Override
    public void onPurchase(BillingException exception) {
        log.error("onGameError purchase");
        view.showBillingError(exception);
    }

    @Override
    public void onReport(BillingReport report) {
        log.info("onPurchaseSuccessful purchase");
        purchaseProduct(report);
    }

    @Override
    public void onProductsLoaded(List<Product> products) {
        log.info("Received products: " + products.toString());
        view.showProducts(products);
    }

    @Subscribe
    public void onBillingSetupFinished(BillingSetupFinishedEvent event) {
        log.info("Subscribed to billing setup finished event");
        loadProducts();
    }

    @Override
    public void onReady() {
        Logger.logInfo(this.getClass(), "onServiceConnectedSuccessful() ");
    }

    @Override
    public void onServiceConnectedError(int errorCode) {
        Logger.logError(this.getClass(), "onServiceConnectedError() errorCode = [" + errorCode + "]");
    }

    public void connectBilling() {
        log.debug("connectBilling");
        billingClient.connect(this, activity);
    }

    public void disconnectBilling() {
        log.debug("disconnectBilling");
        billingClient.disconnect(this, activity);
    }

    /**
     * Returns whether the billing client handled this activity result, so the caller can handle it
     * itself when false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = billingClient.handleActivityResult(requestCode, resultCode, data);
        log.debug("handleBillingResult result: " + result);
        return result;
    }

    /**
     * flagEndAsync runs on the helper before the billing client starts the new purchase.
     */
    public void buyProduct(Product product) {
        log.debug("buyProduct - Product: " + product);
        if (iabHelper != null) {
            iabHelper.flagEndAsync();
        }
        billingClient.purchase(product);
    }

    /**
     * A null response body is logged and leaves the billing client's products unset; network
     * errors are only logged too.
     */
    private void loadProducts() {
        new GetAllProductItemsRequest(new Callback<ProductItemsResponse>() {
            @Override
            public void onSuccess(@NonNull ProductItemsResponse response) {
                if (response.getResponse() == null) {
                    log.error(response.getMessage());
                } else {
                    List<Product> productItems = response.getResponse();
                    log.debug("Fill price for the products using data from the Google Play, productItems: " + productItems);
                    if (iabHelper != null) {
                        iabHelper.flagEndAsync();
                    }
                    billingClient.setProducts(productItems);
                }
            }

            @Override
            public void onError(IError error) {
                log.error(error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Sends the product key and purchase token to the server. On success it adds the amount to the
     * local balance, refreshes the balance with no listener, tells the view, consumes the purchase
     * and logs buy_coins, in that order. A server refusal or a network error is only logged.
     */
    private void purchaseProduct(final BillingReport report) {
        Product product = report.getProduct();
        PurchasePlayStoreItemParams params = new PurchasePlayStoreItemParams();
        params.setProductId(product.getKey());
        params.setToken(product.getPurchase().getToken());
        new PurchasePlayStoreItemRequest(params, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                if (response.getSuccess()) {
                    int coins = report.getProduct().getAmount();
                    log.debug("Purchase is successful. Coins count was increased by " + coins + " coins.");
                    ShopItemsManager.getInstance().addCoins(coins);
                    ShopItemsManager.getInstance().refreshUserBalance((TickListener) null);
                    view.showPurchaseSuccess(report);
                    // Consumption comes only after the server grant, so a purchase the server has
                    // not confirmed stays unconsumed.
                    billingClient.consume(product);
                    logBuyCoinsEvent(product.getKey());
                } else {
                    log.error("Purchase item with error: " + response.getMessage() + ", " + response.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError error) {
                log.error("Purchase is complete with error: " + error.getErrorMessage());
            }
        }).execute();
    }

    public void registerBus() {
        ChallengeEventBus.getInstance().register(this);
    }

    public void unregisterBus() {
        ChallengeEventBus.getInstance().unregister(this);
    }

    /**
     * Sorts the caller's list in place with ProductAmountComparator, sets icons by index on at
     * most the first five, and returns a new list holding the same product objects. For example,
     * with seven products the last two after sorting keep whatever icon they already had.
     */
    public List<Product> applyProductIcons(List<Product> products) {
        List<Product> productList = new ArrayList<>();
        Collections.sort(products, new ProductAmountComparator());
        int[] iconResources = getIconResources();
        for (int i = 0; i < products.size(); i++) {
            if (i < iconResources.length) {
                products.get(i).setIconResource(iconResources[i]);
            }
        }
        productList.addAll(products);
        return productList;
    }

    /**
     * On success it stores and shows the question. A null body or a network error clears
     * marketQuestion and posts a GameCreationErrorReceivedEvent, which carries the error code only
     * in the null-body case.
     */
    public void loadMarketQuestion() {
        new GetMarketResearchQuestionRequest(new Callback<MarketQuestionResponse>() {
            @Override
            public void onSuccess(@NonNull MarketQuestionResponse response) {
                if (response.getResponse() != null) {
                    marketQuestion = response.getResponse();
                    log.info("Question response: " + String.valueOf(marketQuestion));
                    view.showMarketQuestion(marketQuestion);
                } else {
                    marketQuestion = null;
                    log.error("Retrieved question with error: " + response.getMessage() + ", code: " + response.getErrorMessageCode());
                    ChallengeEventBus.getInstance().post(new GameCreationErrorReceivedEvent(response.getMessage(), response.getErrorMessageCode(), null));
                }
            }

            @Override
            public void onError(IError error) {
                marketQuestion = null;
                log.error("Could not retrieve market question: " + error.getErrorMessage());
                ChallengeEventBus.getInstance().post(new GameCreationErrorReceivedEvent(error.getErrorMessage(), null, null));
            }
        }).execute();
    }

    /**
     * Sends a buy_coins analytics event to Flurry with the product key under the name product.
     */
    private void logBuyCoinsEvent(String product) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("product", product);
        FlurryAgent.logEvent("buy_coins", params);
    }

    public MarketQuestion getMarketQuestion() {
        return marketQuestion;
    }

    public boolean isBillingReady() {
        return billingReady;
    }

    public void setBillingReady(boolean billingReady) {
        this.billingReady = billingReady;
    }

    public int[] getIconResources() {
        return iconResources;
    }
}
