/*
 * Carries a list of InvitationMessage entries, each a games count with its translation, as a
 * BaseResponse payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.invitations;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class InvitationMessageResponse extends BaseResponse {

    private List<InvitationMessage> response;

    public List<InvitationMessage> getResponse() {
        return response;
    }

    public void setResponse(List<InvitationMessage> response) {
        this.response = response;
    }
}
