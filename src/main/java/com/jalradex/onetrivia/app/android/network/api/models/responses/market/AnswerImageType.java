/*
 * Enumerates two answer image modes, each constant carrying its own name as a string.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.market;

public enum AnswerImageType {
    STATIC("STATIC"),
    RANDOM("RANDOM");

    private String type;

    AnswerImageType(String type) {
        this.type = type;
    }
}
