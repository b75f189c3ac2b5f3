/*
 * Holds one language's text and alternative text of a question, and is the element type of
 * Question's translation set. It has getters only and no equality override.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.question;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Language;

import java.io.Serializable;

/**
 * Text of a question in one language.
 */
public class QuestionTranslation implements Serializable {

    private Language language;
    private String questionText;
    private String altQuestionText;

    public Language getLanguage() {
        return language;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getAltQuestionText() {
        return altQuestionText;
    }

    @Override
    public String toString() {
        // Quotes both texts, so a null shows as 'null' inside the quotes, exactly like the literal
        // word. The language appears unquoted, through its own toString.
        return "QuestionTranslation{" +
                "language=" + language +
                ", questionText='" + questionText + '\'' +
                ", altQuestionText='" + altQuestionText + '\'' +
                '}';
    }
}
