/*
 * Fetches a market question with a GET to Api.marketQuestionUrl and turns the reply into
 * MarketQuestionResponse. There is no request object, only a callback.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.market;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestionResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class GetMarketResearchQuestionRequest extends BaseGetRequest<MarketQuestionResponse> {

    /**
     * A single static logger is shared by every instance of this request.
     */
    private static Logger logger = Logger.getLogger(GetMarketResearchQuestionRequest.class);

    public GetMarketResearchQuestionRequest(Callback<MarketQuestionResponse> callback) {
        super(callback);
    }

    /**
     * The whole body is logged at debug before Gson parses it, so the raw text stays visible even
     * if parsing throws.
     */
    @Override
    protected MarketQuestionResponse parseSuccess(String response) {
        logger.debug(response);
        return gson.fromJson(response, MarketQuestionResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.marketQuestionUrl();
    }

}
