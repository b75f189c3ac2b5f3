/*
 * Response model whose payload is a list of ShopItem entries, on top of BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class ShopItemsResponse extends BaseResponse {

    private List<ShopItem> response;

    public List<ShopItem> getResponse() {
        return response;
    }

    public void setResponse(List<ShopItem> response) {
        this.response = response;
    }

    /**
     * Prints only the list and does not call super.toString().
     */
    @Override
    public String toString() {
        return "ShopItemsResponse{" +
                "response=" + response +
                '}';
    }
}
