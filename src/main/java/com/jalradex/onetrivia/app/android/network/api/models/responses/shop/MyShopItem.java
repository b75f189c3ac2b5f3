package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

/**
 * A shop item the user owns, by its id.
 */
public class MyShopItem {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MyShopItem{" +
                "id=" + id +
                '}';
    }
}
