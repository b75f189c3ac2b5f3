/*
 * Keeps the given map of shop items by key without copying it; getShopItems returns that same map,
 * so changes made on either side are shared.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.models;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;

import java.util.HashMap;

/**
 * Wraps the shop items by app key for storing as JSON.
 */
public class ShopItemMap {

    private HashMap<String, ShopItem> shopItems;

    public ShopItemMap(HashMap<String, ShopItem> shopItems) {
        this.shopItems = shopItems;
    }

    public HashMap<String, ShopItem> getShopItems() {
        return shopItems;
    }
}
