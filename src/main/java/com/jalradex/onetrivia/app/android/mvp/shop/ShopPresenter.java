/*
 * Loads and buys shop items (cheats) on the server for a ShopView. loadShopItems first fetches the
 * user's available items and saves them through PreferencesController, and only then fetches the
 * full catalog, so the catalog is not shown if the first request fails. The catalog is sorted by
 * id, and each item is paired by position with a count from the stored UserBillingModel.
 * purchaseItem buys a single unit and tells the view only on success. Every failure is logged and
 * never shown.
 */
package com.jalradex.onetrivia.app.android.mvp.shop;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop.PurchaseShopItemParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.MyShopItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.GetAllShopItemsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.GetUserAvailableShopItemsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.PurchaseShopItemsRequest;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.CheatModel;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.utils.comparators.ShopItemIdComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopPresenter {
    private static Logger log = Logger.getLogger(ShopPresenter.class);
    private ShopView view;
    private Context context = GroupQuizApplication.getContext().getBaseContext();

    public ShopPresenter(ShopView view) {
        this.view = view;
    }

    public void loadShopItems() {
        new GetUserAvailableShopItemsRequest(new Callback<MyShopItemsResponse>() {
            @Override
            public void onSuccess(@NonNull MyShopItemsResponse response) {
                if (response.getResponse() != null) {
                    log.info("Retrieved my shop items successfully: " + response.getResponse());
                    // Saving comes before the catalog fetch starts, which keeps the two requests
                    // strictly in sequence.
                    PreferencesController.get().saveUserShopItemsInfo(response);
                    fetchShopItems();
                } else {
                    log.error("Could not resetCachedData shop items info: " + response.getMessage() + ", " + response.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError error) {
                log.error("Retrieved my purchases data with error: " + error.getErrorMessage());
            }
        }).execute();
    }

    private void fetchShopItems() {
        new GetAllShopItemsRequest(new Callback<ShopItemsResponse>() {
            @Override
            public void onSuccess(@NonNull ShopItemsResponse response) {
                if (response.getResponse() != null) {
                    List<ShopItem> cheats = response.getResponse();
                    // Sorting by id fixes the order that the positional pairing below depends on.
                    Collections.sort(cheats, new ShopItemIdComparator());
                    log.info("Retrieved cheats successfully: " + cheats.toString());
                    List<Integer> billingCoinCounts = getBillingCoinCounts();
                    List<CheatModel> models = new ArrayList<>();
                    // Item i takes count i: item 0 gets the bomb count, item 1 double chance, item
                    // 2 joker. The counts list holds exactly three entries, so the catalog must
                    // hold at most three items for this loop.
                    for (int i = 0; i < cheats.size(); i++) {
                        models.add(new CheatModel(billingCoinCounts.get(i), cheats.get(i)));
                    }
                    view.showShopItems(models);
                } else {
                    log.error("Could not retrieve shop items: " + response.getMessage() + ", " + response.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError error) {
                log.error("Retrieved shop items with error: " + error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Reads the stored billing model and returns its counts in the fixed order bomb, double
     * chance, joker, which fetchShopItems pairs by index.
     */
    private List<Integer> getBillingCoinCounts() {
        List<Integer> billingCoinCounts = new ArrayList<>();
        UserBillingModel model = PreferencesController.get().loadUserBillingModel();
        billingCoinCounts.add(model.getBombCount());
        billingCoinCounts.add(model.getDoubleChanceCount());
        billingCoinCounts.add(model.getJokerCount());
        return billingCoinCounts;
    }

    /**
     * Always requests an amount of 1; itemId is used only for that request and the success log,
     * and the view hears only of a confirmed success.
     */
    public void purchaseItem(int itemId) {
        PurchaseShopItemParams params = new PurchaseShopItemParams();
        params.setItemId(itemId);
        params.setAmount(1);
        new PurchaseShopItemsRequest(params, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                if (response.getSuccess()) {
                    log.info("Purchase performed successfully for item with id: " + itemId);
                    view.onPurchaseComplete();
                } else {
                    log.error("Purchase unsuccessful: " + response.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                log.error("Purchase performed with error");
            }
        }).execute();
    }
}
