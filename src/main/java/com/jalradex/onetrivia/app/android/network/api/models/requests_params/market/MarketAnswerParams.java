/*
 * Pairs a market question id with the chosen answer id. It is built empty and filled by the two
 * setters; a setter that is skipped leaves its id null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.market;

/**
 * Model for an answer to a market research question.
 */
public class MarketAnswerParams {

    private Integer questionId;
    private Integer answerId;

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }
}
