/*
 * Read-only holder for one language's text and alternative text of an answer option. No setter or
 * constructor argument writes its fields, so they hold only what deserialization or reflection
 * puts there.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.question;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Language;

import java.io.Serializable;

/**
 * Text of an answer option in one language.
 */
public class AnswerTranslation implements Serializable {

    private Language language;
    private String text;
    private String altAnswerText;

    public Language getLanguage() {
        return language;
    }

    public String getText() {
        return text;
    }

    public String getAltAnswerText() {
        return altAnswerText;
    }

    @Override
    public String toString() {
        // Quotes both texts, so a null shows as 'null' and looks the same as that literal word.
        // The language is printed through its own toString, without quotes.
        return "AnswerTranslation{" +
                "language=" + language +
                ", text='" + text + '\'' +
                ", altAnswerText='" + altAnswerText + '\'' +
                '}';
    }
}
