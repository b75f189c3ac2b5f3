/*
 * Holds the catalogue of shop items keyed by app key and manages the user's coin balance.
 * initialize resets the map and requests all items; when they arrive they are stored in the map
 * and in preferences, and then the balance is requested. The item id getters read that map and
 * return -1 for any item not yet loaded. addCoins changes the stored balance locally, while
 * refreshUserBalance reloads it from the server through BalanceFetchCallback, which shares this
 * class's logger.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalance;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalanceResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.GetAllShopItemsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.GetUserBalanceRequest;
import com.jalradex.onetrivia.app.android.ui.listeners.TickListener;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.UserBalanceRetrievedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.models.ShopItemMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopItemsManager {
    /**
     * Package-visible so that BalanceFetchCallback can log through it.
     */
    static Logger log = Logger.getLogger(ShopItemsManager.class);
    private static ShopItemsManager instance;
    /**
     * Created by initialize; the id getters call get on it directly, so they must run after
     * initialize.
     */
    private HashMap<String, ShopItem> shopItems;
    private boolean loaded;

    private ShopItemsManager() {
    }

    public static ShopItemsManager getInstance() {
        if (instance == null) {
            instance = new ShopItemsManager();
        }
        return instance;
    }

    /**
     * Drops any items loaded before the fetch, so an id read while the request is pending comes
     * back as -1.
     */
    public void initialize(Api.ServerType serverType) {
        shopItems = new HashMap<>();
        fetchShopItems(serverType);
    }

    private void fetchShopItems(Api.ServerType serverType) {
        // Filled inside the callback, and effectively final so the anonymous class can capture it.
        List<ShopItem> shopItemsList = new ArrayList<>();
        new GetAllShopItemsRequest(new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleShopItemsResponse((ShopItemsResponse) response);
            }

            public void handleShopItemsResponse(@NonNull ShopItemsResponse response) {
                if (response.getResponse() != null) {
                    log.debug("Retrieved shop items successfully!");
                    shopItemsList.addAll(response.getResponse());
                    storeShopItems(shopItemsList);
                    // The balance is requested only after the items are stored, and not at all if
                    // the items request fails.
                    loadUserBalance(serverType);
                    return;
                }
                log.error("Retrieved shop items without success: " + response.getMessage() + ", " + response.getErrorMessageCode());
            }

            @Override
            public void onError(IError error) {
                log.error("Retrieved shop items with error: " + error.getErrorMessage());
            }
        }).execute();
    }

    public void loadUserBalance(Api.ServerType serverType) {
        long defaultCoins;
        UserBillingModel userBillingModel = new UserBillingModel();

        // Fallback for a failed balance reply: the stored billing model's coins, unless the model
        // is missing or holds -1, in which case 500 on the DEV server and 40 on any other.
        if (PreferencesController.get().loadUserBillingModel() != null
                && PreferencesController.get().loadUserBillingModel().getUserCoins() != -1L) {
            log.debug("Default coins value: ");
            defaultCoins = PreferencesController.get().loadUserBillingModel().getUserCoins();
        } else {
            defaultCoins = (long) ((serverType == Api.ServerType.DEV) ? 500 : 40);
        }
        new GetUserBalanceRequest(new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleBalanceResponse((UserBalanceResponse) response);
            }

            public void handleBalanceResponse(@NonNull UserBalanceResponse response) {
                long coins;
                // Only the first entry is read; a null or empty list falls back to defaultCoins.
                if (response.getResponse() != null && !response.getResponse().isEmpty()) {
                    coins = ((UserBalance) response.getResponse().get(0)).getAmount();
                    log.debug("Retrieved user coins data: " + coins);
                    userBillingModel.setUserCoins(coins);
                    // The event is posted only on success; the fallback paths post nothing.
                    ChallengeEventBus.getInstance().post(new UserBalanceRetrievedEvent(coins));
                    return;
                }
                log.error("Retrieved user coins data with default value: " + defaultCoins);
                userBillingModel.setUserCoins(defaultCoins);
            }

            @Override
            public void onError(IError error) {
                log.error("Retrieved user coins with error: " + error.getErrorMessage());
                userBillingModel.setUserCoins(defaultCoins);
            }
        }).execute();
    }

    private void storeShopItems(List<ShopItem> shopItemsList) {
        for (ShopItem item : shopItemsList) {
            // Items that share an app key overwrite earlier ones, so the last one in the list
            // wins.
            shopItems.put(item.getAppKey(), item);
        }
        // Saves the whole map, not just this list.
        PreferencesController.get().saveAvailableShopItems(new ShopItemMap(shopItems));
    }

    /**
     * Looks up the item keyed APP_GAME_BOMB and returns its id, or -1 when it is absent.
     */
    public final int getBombId() {
        ShopItem bombItem = shopItems.get("APP_GAME_BOMB");
        int bombId = -1;
        if (bombItem != null && shopItems != null) {
            int itemId = bombItem.getId();
            log.debug("Current bomb id: " + itemId);
            bombId = itemId;
        } else {
            log.debug("Current bomb id: -1");
        }
        return bombId;
    }

    /**
     * Same lookup as getBombId, for APP_GAME_DOUBLE_CHANCE, returning -1 when it is absent.
     */
    public final int getDoubleChanceId() {
        ShopItem doubleChanceItem = shopItems.get("APP_GAME_DOUBLE_CHANCE");
        int doubleChanceId = -1;
        if (doubleChanceItem != null && shopItems != null) {
            int itemId = doubleChanceItem.getId();
            log.debug("Current double chance id: " + itemId);
            doubleChanceId = itemId;
        } else {
            log.debug("Current double chance id: -1");
        }
        return doubleChanceId;
    }

    /**
     * Same lookup as getBombId, for APP_GAME_JOKER.
     */
    public final int getJokerId() {
        ShopItem jokerItem = shopItems.get("APP_GAME_JOKER");

        int jokerId = -1;
        if (jokerItem != null && shopItems != null) {
            int itemId = jokerItem.getId();
            log.debug("Current joker id: " + itemId);
            jokerId = itemId;
        } else {
            log.debug("Current joker id: -1");
        }
        return jokerId;
    }

    /**
     * Local read-modify-write of the stored balance: 40 stored plus 5 added saves 45. The server
     * is not contacted and no event is posted. A billing model must already be stored, because the
     * result is used without a null check.
     */
    public void addCoins(long coinsToAdd) {
        UserBillingModel userBillingModel = PreferencesController.get().loadUserBillingModel();
        long userCoins = userBillingModel.getUserCoins();
        long newCoins = userCoins + coinsToAdd;
        log.info("====> Update user balance before: " + userCoins + ", after: " + newCoins + " (" + coinsToAdd + " coins have been added).");
        userBillingModel.setUserCoins(newCoins);
        PreferencesController.get().saveUserBillingModel(userBillingModel);
    }

    /**
     * callbackAfterReceiving may be null; each call sends a new request with its own
     * BalanceFetchCallback.
     */
    public void refreshUserBalance(TickListener callbackAfterReceiving) {
        log.debug("Updating user balance");
        new GetUserBalanceRequest(new BalanceFetchCallback(this, callbackAfterReceiving)).execute();
    }

    /**
     * Reports the flag set through setLoaded; no other code in this class changes it.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
