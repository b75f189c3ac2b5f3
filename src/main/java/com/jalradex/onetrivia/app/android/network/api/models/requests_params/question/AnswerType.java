package com.jalradex.onetrivia.app.android.network.api.models.requests_params.question;

/**
 * Type of answer
 */
public enum AnswerType {

    /**
     * Ordinals follow declaration order, so IMAGE is 0 and TEXT is 1.
     */
    IMAGE,

    TEXT,
}
