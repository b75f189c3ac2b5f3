/*
 * Lists the ways to earn extra coins, each with a fixed coin count and a changeable allowed flag.
 * The single constant grants one coin and starts allowed.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.models;

public enum ExtraCoins {
    WATCH_ADs(1, true);

    private int coinsCount;
    private boolean allowed;

    ExtraCoins(int count, boolean allowed) {
        this.coinsCount = count;
        this.allowed = allowed;
    }

    public int getCoinsCount() {
        return coinsCount;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * Enum constants are shared singletons, so changing this flag affects every reader of the
     * constant for the rest of the process.
     */
    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    @Override
    public String toString() {
        return "ExtraCoins{" +
                this.name() +
                ", coinsCount=" + coinsCount +
                ", allowed=" + allowed +
                "} " + super.toString();
    }
}
