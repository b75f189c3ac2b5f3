/*
 * Response model whose payload is a list of MyShopItem entries, on top of BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class MyShopItemsResponse extends BaseResponse {

    private List<MyShopItem> response;

    public List<MyShopItem> getResponse() {
        return response;
    }

    public void setResponse(List<MyShopItem> response) {
        this.response = response;
    }

    /**
     * Prints the list through its own toString; a null list prints as null.
     */
    @Override
    public String toString() {
        return "MyShopItemsResponse{" +
                "response=" + response +
                '}';
    }
}
