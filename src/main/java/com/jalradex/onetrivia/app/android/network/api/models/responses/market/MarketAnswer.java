/*
 * Mutable answer option of a market research question, with getters and setters for its id, its
 * question's id, its text, an optional image, the usersSelection count and per-language
 * translations. It is Serializable, so it can be passed whole wherever Java serialization is used.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.market;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;

import java.io.Serializable;
import java.util.List;

/**
 * One answer option of a market question: its text or image, its translations, and how many
 * users have chosen it. Once the user answers, usersSelection is turned into a percentage.
 */
public class MarketAnswer implements Serializable {

    /**
     * id and questionId are primitive ints, unlike the boxed ids of the request models, so a
     * missing id reads as 0, not null.
     */
    private int id;
    private int questionId;
    private String text;
    private Image image;
    /**
     * A plain int with a setter, so the count can be overwritten in place. For example, 30 of 120
     * selections can be replaced by 25 to show a share, and after that the original count is lost.
     */
    private int usersSelection;
    private List<MarketAnswerTranslation> translations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public int getUsersSelection() {
        return usersSelection;
    }

    public void setUsersSelection(int usersSelection) {
        this.usersSelection = usersSelection;
    }

    public List<MarketAnswerTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<MarketAnswerTranslation> translations) {
        this.translations = translations;
    }

    @Override
    public String toString() {
        // Prints the translations list by calling each entry's own toString.
        return "MarketAnswer{" +
                "id=" + id +
                ", questionId=" + questionId +
                ", text='" + text + '\'' +
                ", image=" + image +
                ", usersSelection=" + usersSelection +
                ", translations=" + translations +
                '}';
    }
}
