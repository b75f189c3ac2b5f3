/*
 * Read-only model of a match question: default and alternative text, an optional image, an answer
 * type, a point value, a display delay and a set of per-language QuestionTranslation entries. No
 * member writes the fields, so they hold only what deserialization or reflection supplies. The int
 * fields read 0 when they were never filled.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.question;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;

import java.io.Serializable;
import java.util.Set;

/**
 * Question of a match.
 */
public class Question implements Serializable {

    private Integer id;
    private String questionText;
    private String altQuestionText;
    private Image image;
    private AnswerType answerType;
    private int points;
    private int displayDelay;
    /**
     * QuestionTranslation overrides neither equals nor hashCode, so this set tells entries apart
     * only by identity. Two entries with the same language and text are both kept.
     */
    private Set<QuestionTranslation> questionTranslation;

    public Integer getId() {
        return id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getAltQuestionText() {
        return altQuestionText;
    }

    public Image getImage() {
        return image;
    }

    public AnswerType getAnswerType() {
        return answerType;
    }

    public int getPoints() {
        return points;
    }

    public int getDisplayDelay() {
        return displayDelay;
    }

    public Set<QuestionTranslation> getQuestionTranslation() {
        return questionTranslation;
    }

    @Override
    public String toString() {
        // Lists every field and nests the image, the answer type and each translation through
        // their own toString.
        return "Question{" +
                "id=" + id +
                ", questionText='" + questionText + '\'' +
                ", altQuestionText='" + altQuestionText + '\'' +
                ", image=" + image +
                ", answerType=" + answerType +
                ", points=" + points +
                ", displayDelay=" + displayDelay +
                ", questionTranslation=" + questionTranslation +
                '}';
    }
}
