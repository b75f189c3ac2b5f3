/*
 * Adds a list of Category objects to the BaseResponse envelope as its payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.categories;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

/**
 * Categories as a list under response; it stays null until set.
 */
public class CategoriesResponse extends BaseResponse {

    private List<Category> response;

    public List<Category> getResponse() {
        return response;
    }

    public void setResponse(List<Category> response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Prints only the payload, so success, message, errorMessageCode and status are missing
        // from the string. Use the inherited getters to see them.
        return "CategoriesResponse{" +
                "response=" + response +
                '}';
    }
}
