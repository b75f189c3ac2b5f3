/*
 * Carries a list of AppNotice entries as the payload of a BaseResponse, exposed through a plain
 * getter and setter pair with no copying or checks.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.all;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;

import java.util.List;

public class AppNoticeAllResponse extends BaseResponse {

    private List<AppNotice> response;

    public List<AppNotice> getResponse() {
        return response;
    }

    public void setResponse(List<AppNotice> response) {
        this.response = response;
    }

    /**
     * Prints only the list, leaving out any BaseResponse state.
     */
    @Override
    public String toString() {
        return "AppNoticeAllResponse{" +
                "response=" + response +
                '}';
    }
}
