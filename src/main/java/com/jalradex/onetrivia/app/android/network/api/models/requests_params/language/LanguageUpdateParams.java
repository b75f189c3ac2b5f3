/*
 * Holds the language to store for the current user, fixed at construction.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.language;

/**
 * Model for updating my language.
 */
public class LanguageUpdateParams {

    private String language;

    public LanguageUpdateParams(String language) {
        this.language = language;
    }
}
