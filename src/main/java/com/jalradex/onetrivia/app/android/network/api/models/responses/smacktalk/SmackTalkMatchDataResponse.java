/*
 * Response model whose payload is a list of smack-talk messages for a match, as a Serializable
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SmackTalkMatchDataResponse extends BaseResponse implements Serializable {


    private List<SmackTalkData> response;

    public List<SmackTalkData> getResponse() {
        return response;
    }

    public void setResponse(List<SmackTalkData> response) {
        this.response = response;
    }

    /**
     * Prints only the list, and each SmackTalkData prints its own fields; super.toString() is not
     * called.
     */
    @Override
    public String toString() {
        return "SmackTalkMatchDataResponse{" +
                "response=" + response +
                '}';
    }
}
