/*
 * Mutable holder for an achievement's name and text in one language, with a setter for each field.
 * It uses the same Language type as the question and answer translations.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.achievements;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Language;

import java.io.Serializable;

/**
 * An achievement's name and text in one language.
 */
public class AchievementTranslation implements Serializable {

    private Language language;
    private String achievementName;
    private String text;

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // The language prints unquoted through its own toString. A null name or text shows as
        // 'null' inside the quotes.
        return "AchievementTranslation{" +
                "language=" + language +
                ", achievementName='" + achievementName + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
