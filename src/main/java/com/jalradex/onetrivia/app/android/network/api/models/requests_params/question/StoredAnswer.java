/*
 * Read-only answer option of a question: id, text and alternative text, an optional image, a
 * correct flag and a list of AnswerTranslation entries for other languages. No member writes the
 * fields; they come only from deserialization or reflection.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.question;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;

import java.io.Serializable;
import java.util.List;

/**
 * Answer option of a question.
 */
public class StoredAnswer implements Serializable {

    private Integer id;
    private String text;
    private String altAnswerText;
    private Image image;
    /**
     * Unboxing the result of getCorrect() into a boolean throws NullPointerException when the flag
     * is null.
     */
    private Boolean correct;
    /**
     * This is a List, unlike Question's Set, so the order of the translations is kept and so are
     * duplicates.
     */
    private List<AnswerTranslation> translation;

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAltAnswerText() {
        return altAnswerText;
    }

    public Image getImage() {
        return image;
    }

    public Boolean getCorrect() {
        return correct;
    }

    public List<AnswerTranslation> getTranslation() {
        return translation;
    }

    @Override
    public String toString() {
        // Nests each translation through AnswerTranslation's own toString.
        return "StoredAnswer{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", altAnswerText='" + altAnswerText + '\'' +
                ", image=" + image +
                ", correct=" + correct +
                ", translation=" + translation +
                '}';
    }
}
