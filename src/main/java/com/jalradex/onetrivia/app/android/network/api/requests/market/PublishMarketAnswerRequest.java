/*
 * Posts a MarketAnswerParams object to Api.marketAnswerPublishUrl and reads the reply only as a
 * BaseResponse, so the caller gets no type richer than that.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.market;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.market.MarketAnswerParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PublishMarketAnswerRequest extends BasePostRequest<MarketAnswerParams, BaseResponse> {

    public PublishMarketAnswerRequest(MarketAnswerParams requestObject, Callback<BaseResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Gson drops any extra members the server returns beyond the fields BaseResponse declares.
     */
    @Override
    protected BaseResponse parseSuccess(String response) {
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.marketAnswerPublishUrl();
    }

}
