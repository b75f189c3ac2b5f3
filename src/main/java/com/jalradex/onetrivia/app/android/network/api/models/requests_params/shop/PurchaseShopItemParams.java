/*
 * Names a shop item and how many to buy. amount is a primitive int, so if setAmount is never
 * called it is zero, not null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop;

/**
 * Model for buying shop items.
 */
public class PurchaseShopItemParams {

    private Integer itemId;
    private int amount;

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
