/*
 * GET request for the smack talk data of one match. The match id is fixed at construction and used
 * only to build the URL. The body is parsed into SmackTalkMatchDataResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.smacktalk;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.SmackTalkMatchDataResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetSmackTalkDataByMatchRequest extends BaseGetRequest<SmackTalkMatchDataResponse> {
    /**
     * Set once in the constructor and read each time buildUrl runs.
     */
    private int matchId;

    public GetSmackTalkDataByMatchRequest(int matchId, Callback<SmackTalkMatchDataResponse> callback) {
        super(callback);
        this.matchId = matchId;
    }

    @Override
    protected SmackTalkMatchDataResponse parseSuccess(String content) {
        return gson.fromJson(content, SmackTalkMatchDataResponse.class);
    }

    @Override
    protected String buildUrl() {
        // The URL depends on matchId, so one instance always targets the same match.
        return Api.matchUrl(matchId);
    }
}
