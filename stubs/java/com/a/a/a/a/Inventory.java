// Stand-in for the Play in-app billing helper's Inventory: the purchases the user owns and the
// products the store lists.
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();
    private final Map<String, SkuDetails> details = new HashMap<>();

    Inventory(Iterable<Purchase> ownedPurchases, Iterable<SkuDetails> listed) {
        for (Purchase purchase : ownedPurchases) {
            purchases.put(purchase.getSku(), purchase);
        }
        for (SkuDetails item : listed) {
            details.put(item.getSku(), item);
        }
    }

    /**
     * Null when the product was not asked for.
     */
    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }

    /**
     * Null when the product is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    @Override
    public String toString() {
        return "Inventory{purchases=" + purchases.keySet() + ", details=" + details.keySet() + "}";
    }
}
