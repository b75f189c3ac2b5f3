/*
 * Response model whose payload is a list of Product entries, with BaseResponse state added in
 * toString.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

import com.google.gson.annotations.SerializedName;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class ProductItemsResponse extends BaseResponse {


    /**
     * Gson maps the JSON key response onto this field, so the field can be named products while
     * the accessors keep the getResponse and setResponse names used by the other responses.
     */
    @SerializedName("response")
    private List<Product> products;

    public List<Product> getResponse() {
        return products;
    }

    public void setResponse(List<Product> response) {
        this.products = response;
    }


    @Override
    public String toString() {
        return "ProductItemsResponse{" +
                "products=" + products +
                "} " + super.toString();
    }
}
