package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

/**
 * The user's coin balance. Boxed, so a balance without an amount reads as null.
 */
public class UserBalance {

    private Long amount;

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "UserBalance{" +
                "amount=" + amount +
                '}';
    }
}
