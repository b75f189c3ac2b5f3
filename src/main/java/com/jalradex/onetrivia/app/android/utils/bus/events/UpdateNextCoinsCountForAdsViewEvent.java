/*
 * Holds one int that only the constructor sets and getCoinsNumber reads, so an event cannot change
 * after it is built.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events;

/**
 * Event dispatched when the coins for the next watched ad are known.
 */
public class UpdateNextCoinsCountForAdsViewEvent {
    private int coinsNumber;

    public UpdateNextCoinsCountForAdsViewEvent(int coinsNumber) {
        this.coinsNumber = coinsNumber;
    }

    public int getCoinsNumber() {
        return coinsNumber;
    }

    @Override
    public String toString() {
        // Prints the class name and the count, e.g.
        // UpdateNextCoinsCountForAdsViewEvent{coinsNumber=5}.
        return "UpdateNextCoinsCountForAdsViewEvent{" +
                "coinsNumber=" + coinsNumber +
                '}';
    }
}
