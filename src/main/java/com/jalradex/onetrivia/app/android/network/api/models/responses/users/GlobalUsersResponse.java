/*
 * Extends BaseResponse with a list of UserOnlineEntity items stored in the field response.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.users;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;

import java.util.List;

public class GlobalUsersResponse extends BaseResponse {

    /**
     * Stays null until set, so callers cannot assume an empty list.
     */
    private List<UserOnlineEntity> response;

    public List<UserOnlineEntity> getResponse() {
        return response;
    }

    public void setResponse(List<UserOnlineEntity> response) {
        this.response = response;
    }
}
