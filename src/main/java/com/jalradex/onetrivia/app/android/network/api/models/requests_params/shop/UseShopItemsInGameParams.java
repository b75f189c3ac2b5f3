/*
 * Same as PurchaseShopItemParams plus a match id, naming the item, the count and the match to use
 * it in. Unset ids stay null, while an unset amount is zero.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop;

/**
 * Model for using shop items in a match.
 */
public class UseShopItemsInGameParams {

    private Integer itemId;
    private int amount;
    private Integer matchId;

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }
}
