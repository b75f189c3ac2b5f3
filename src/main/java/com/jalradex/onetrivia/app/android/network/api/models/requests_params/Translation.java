/*
 * Holds the text of one translation. text has no setter, so an instance built with new keeps null
 * text.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params;

/**
 * Text of an item in one language.
 */
public class Translation {

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "Translation{" +
                "text='" + text + '\'' +
                '}';
    }
}
