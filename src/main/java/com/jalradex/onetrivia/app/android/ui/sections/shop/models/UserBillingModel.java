/*
 * Tracks a user's coin balance and the counts of three purchasable power-ups. Each buy method
 * subtracts a fixed coin price and adds one to the matching count.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.models;

import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class UserBillingModel {
    private long userCoins;
    private int jokerCount;
    private int bombCount;
    private int doubleChanceCount;

    public long getUserCoins() {
        return userCoins;
    }

    public void setUserCoins(long userCoins) {
        this.userCoins = userCoins;
    }

    public int getJokerCount() {
        return jokerCount;
    }

    public int getBombCount() {
        return bombCount;
    }

    public int getDoubleChanceCount() {
        return doubleChanceCount;
    }

    /**
     * Subtracts 6 coins without first checking the balance, so callers must make sure enough coins
     * exist; a balance of 4 would become -2.
     */
    public void buyBomb() {
        Logger.debug(UserBillingModel.class, "increaseBombsWithShopPrice");
        userCoins -= 6;
        bombCount++;
    }

    /**
     * Costs 7 coins, with no balance check here; a balance of 10 becomes 3 and the joker count
     * rises by one.
     */
    public void buyJoker() {
        userCoins -= 7;
        jokerCount++;
    }

    /**
     * Costs 3 coins, again with no balance check.
     */
    public void buyDoubleChance() {
        userCoins -= 3;
        doubleChanceCount++;
    }

    @Override
    public String toString() {
        return "UserBillingModel{" +
                "userCoins=" + userCoins +
                ", jokerCount=" + jokerCount +
                ", bombCount=" + bombCount +
                ", doubleChanceCount=" + doubleChanceCount +
                '}';
    }
}
