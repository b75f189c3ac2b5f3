/*
 * Response model whose payload is the list of predefined smack-talk messages, each with its
 * translations, as a Serializable BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class STPredefinedMessagesResponse extends BaseResponse implements Serializable {

    private List<STPredefinedMessagesModel> response;

    public List<STPredefinedMessagesModel> getResponse() {
        return response;
    }

    public void setResponse(List<STPredefinedMessagesModel> response) {
        this.response = response;
    }

    /**
     * Each element prints through its own toString, so the list shows message texts or
     * descriptions rather than field values.
     */
    @Override
    public String toString() {
        return "STPredefinedMessagesResponse{" +
                "response=" + response +
                '}';
    }
}
