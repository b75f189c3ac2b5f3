/*
 * Wraps a MatchResultModel in the BaseResponse envelope, giving access to both the match outcome
 * and its achievements.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class MatchResultResponse extends BaseResponse {

    private MatchResultModel response;

    public MatchResultModel getResponse() {
        return response;
    }

    public void setResponse(MatchResultModel response) {
        this.response = response;
    }
}
