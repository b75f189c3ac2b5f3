/*
 * Wraps a list of PlayerResult entries in the BaseResponse envelope and exposes them only for
 * reading.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class PublishAnswerResponse extends BaseResponse {
    /**
     * No setter exists, so the list stays null unless it is filled without a method, and toString
     * then prints response=null.
     */
    private List<PlayerResult> response;

    public List<PlayerResult> getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "PublishAnswerResponse{" +
                "response=" + response +
                '}';
    }
}
