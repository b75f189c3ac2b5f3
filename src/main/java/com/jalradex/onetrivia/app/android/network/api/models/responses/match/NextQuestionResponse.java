/*
 * Wraps a single MatchQuestion in the BaseResponse envelope; the question stays null until it is
 * set through setResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;

public class NextQuestionResponse extends BaseResponse {

    private MatchQuestion response;

    public MatchQuestion getResponse() {
        return response;
    }

    public void setResponse(MatchQuestion response) {
        this.response = response;
    }
}
