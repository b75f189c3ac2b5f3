package com.jalradex.onetrivia.app.android.network.api.models.responses.market;

import java.io.Serializable;

/**
 * A market answer's text in one language. The language is a numeric id, which
 * LocaleHelper.getLocaleCodeForId turns into a locale code.
 */
public class MarketAnswerTranslation implements Serializable {

    private int languageId;
    private String text;

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "MarketAnswerTranslation{" +
                "languageId=" + languageId +
                ", text='" + text + '\'' +
                '}';
    }
}
