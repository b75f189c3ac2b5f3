/*
 * Posts a hand-built JSON body holding only a match id to Api.matchPlayersResultsUrl and parses
 * the reply into PublishAnswerResponse. The constructor hands null to the base class as the
 * request object and keeps the id; buildEntity then writes the body from that id alone.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

public class MatchPlayersResultsRequest extends BasePostRequest<String, PublishAnswerResponse> implements SingleThreadedRequest {

    private static Logger logger = Logger.getLogger(MatchPlayersResultsRequest.class);
    /**
     * Set once in the constructor and read only by buildEntity.
     */
    private int matchId;

    public MatchPlayersResultsRequest(int id, Callback<PublishAnswerResponse> callback) {
        super(null, callback);
        this.matchId = id;
    }

    @Override
    protected PublishAnswerResponse parseSuccess(String response) {
        logger.debug("PublishAnswerResponse: " + response);
        return gson.fromJson(response, PublishAnswerResponse.class);
    }

    /**
     * Concatenating the int keeps the body valid JSON without any quoting: an id of 42 gives
     * {"matchId":42}, and -7 gives {"matchId":-7}. The StringEntity charset constructor declares
     * UnsupportedEncodingException, which is why this method passes it on.
     */
    @Override
    protected HttpEntity buildEntity() throws UnsupportedEncodingException {
        String postBody = "{\"matchId\":" + matchId + "}";
        Logger.debug(BasePostRequest.class, postBody);
        return new StringEntity(postBody, "UTF-8");
    }

    @Override
    protected String buildUrl() {
        return Api.matchPlayersResultsUrl();
    }
}
