// Stand-in for the Play in-app billing helper's Inventory: the purchases the user owns.
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory(Iterable<Purchase> ownedPurchases) {
        for (Purchase purchase : ownedPurchases) {
            purchases.put(purchase.getSku(), purchase);
        }
    }

    /**
     * The stand-in store lists no products, so there are no details to give.
     */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    /**
     * Null when the product is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    @Override
    public String toString() {
        return "Inventory{purchases=" + purchases.keySet() + "}";
    }
}
