/*
 * Fetches an invitation message for one language with a GET request. The language id given to the
 * constructor is stored and later put into the address by Api.messageUrl. The reply is logged in
 * full and then parsed into InvitationMessageResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.invitation;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.invitations.InvitationMessageResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class GetInvitationMessageRequest extends BaseGetRequest<InvitationMessageResponse> {

    /**
     * Kept exactly as passed, null included, and read only when buildUrl runs.
     */
    private Integer languageId;

    public GetInvitationMessageRequest(Integer languageId, Callback<InvitationMessageResponse> callback) {
        super(callback);
        this.languageId = languageId;
    }

    @Override
    protected InvitationMessageResponse parseSuccess(String body) {
        // Logging comes before parsing, so the raw body is recorded even when Gson then fails on
        // it.
        Logger.log(GetInvitationMessageRequest.class, body);
        return gson.fromJson(body, InvitationMessageResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.messageUrl(languageId);
    }

}
