/*
 * Holds a count paired with a shop item, set through the full constructor or through the no-arg
 * constructor plus setAmount. The item has no setter, so it can only be supplied at construction.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.models;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;

public class CheatModel {
    private int amount;
    private ShopItem shopItem;

    public CheatModel() {
    }

    public CheatModel(int amount, ShopItem shopItem) {
        this.amount = amount;
        this.shopItem = shopItem;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ShopItem getShopItem() {
        return shopItem;
    }

    @Override
    public String toString() {
        return "CheatModel{" +
                "amount=" + amount +
                ", shopItem=" + shopItem +
                '}';
    }
}
