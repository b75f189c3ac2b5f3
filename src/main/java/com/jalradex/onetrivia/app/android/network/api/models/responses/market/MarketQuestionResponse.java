/*
 * Wraps one MarketQuestion in the BaseResponse envelope and is the only response wrapper here
 * marked Serializable, so it can be written out whole.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.market;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.io.Serializable;

public class MarketQuestionResponse extends BaseResponse implements Serializable {
    private MarketQuestion response;

    public MarketQuestion getResponse() {
        return response;
    }

    public void setResponse(MarketQuestion response) {
        this.response = response;
    }
}
