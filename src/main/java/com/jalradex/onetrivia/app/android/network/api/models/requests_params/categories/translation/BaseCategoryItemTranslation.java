/*
 * Holds one language's text, caption, description and images for a category item. equals and
 * hashCode use only language, text and caption text, so two translations that differ just in
 * description or images count as duplicates in a Set.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.translation;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Language;

/**
 * Super class for all types of category translations.
 */
public class BaseCategoryItemTranslation {

    //region Private fields
    private Language language;
    private String text;
    private String captionText;
    private String description;
    private Image winnerImage;
    private Image loserImage;
    private String winnerImageExternalUrl;
    private String loserImageExternalUrl;
    //endregion

    //region Getters/Setters
    public Language getLanguage() {
        return language;
    }

    public String getText() {
        return text;
    }

    public String getCaptionText() {
        return captionText;
    }

    public String getDescription() {
        return description;
    }
    //endregion

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps a CategoryTranslation unequal to a SubCategoryTranslation even
        // when their fields are identical.
        if (o == null || getClass() != o.getClass()) return false;

        BaseCategoryItemTranslation that = (BaseCategoryItemTranslation) o;

        // language must be non-null; text and captionText may be null and then match only another
        // null.
        if (!language.equals(that.language)) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return captionText != null ? captionText.equals(that.captionText) : that.captionText == null;
    }

    @Override
    public int hashCode() {
        int result = language.hashCode();
        // Standard 31-multiplier fold over the same three fields that equals uses, with a null
        // field contributing 0.
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (captionText != null ? captionText.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Omits description and images, matching the fields that equality uses.
        return "BaseCategoryItemTranslation{" +
                "language=" + language +
                ", text='" + text + '\'' +
                ", captionText='" + captionText + '\'' +
                '}';
    }
}
