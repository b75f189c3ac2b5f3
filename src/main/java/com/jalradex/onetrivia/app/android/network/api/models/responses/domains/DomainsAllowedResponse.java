/*
 * Holds a list of DomainItem entries; unlike the other response wrappers here, it does not extend
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.domains;

import java.util.List;

public class DomainsAllowedResponse {
    private List<DomainItem> response;

    public List<DomainItem> getResponse() {
        return response;
    }

    public void setResponse(List<DomainItem> response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "DomainsAllowedResponse{" +
                "response=" + response +
                '}';
    }
}
