package com.jalradex.onetrivia.app.android.network.api.models.responses.market;

import java.io.Serializable;

/**
 * The coins a user earns for answering a market question.
 */
public class MarketQuestionReward implements Serializable {

    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "MarketQuestionReward{" +
                "amount=" + amount +
                '}';
    }
}
