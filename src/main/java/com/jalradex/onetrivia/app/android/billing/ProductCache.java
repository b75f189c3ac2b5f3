/*
 * Holds one shared product list that setProducts replaces in full.
 */
package com.jalradex.onetrivia.app.android.billing;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductCache {

    private static ProductCache instance;
    private List<Product> products = new ArrayList<>();

    public static ProductCache getInstance(){
        if(instance==null){
            instance = new ProductCache();
        }
        return instance;
    }

    private ProductCache() {

    }

    public void setProducts(List<Product> productList){
        // The same list object is kept and refilled, so references obtained from getProducts see
        // each update.
        products.clear();
        products.addAll(productList);
    }

    public List<Product> getProducts(){
        // Returns the internal list itself, so any edits a caller makes change the cache.
        return products;
    }
}
