/*
 * Wraps a single AppNotice as the payload of a BaseResponse, with a getter, a setter and a string
 * form that also includes the inherited fields.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.published;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;

public class AppNoticePublishedResponse extends BaseResponse {

    private AppNotice response;

    public AppNotice getResponse() {
        return response;
    }

    public void setResponse(AppNotice response) {
        this.response = response;
    }

    /**
     * The inherited text from super.toString() is placed inside the braces directly before
     * "response=", so both parts appear in one line.
     */
    @Override
    public String toString() {
        return "AppNoticePublishedResponse{" +
                super.toString() +
                "response=" + response +
                '}';
    }
}
