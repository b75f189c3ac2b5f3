/*
 * Response model whose payload is a list of user balances, held on top of BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class UserBalanceResponse extends BaseResponse {
    private List<UserBalance> response;

    public List<UserBalance> getResponse() {
        return response;
    }

    public void setResponse(List<UserBalance> response) {
        this.response = response;
    }

    /**
     * Prints only the list and does not call super.toString(), so BaseResponse state is left out.
     */
    @Override
    public String toString() {
        return "UserBalanceResponse{" +
                "response=" + response +
                '}';
    }
}
