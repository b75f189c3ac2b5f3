// Stand-in for the Play in-app billing helper's SkuDetails: a product as the store lists it.
package com.a.a.a.a;

public class SkuDetails {

    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
