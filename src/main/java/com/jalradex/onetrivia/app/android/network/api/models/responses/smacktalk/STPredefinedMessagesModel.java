/*
 * Describes one predefined smack-talk message: its id, creation time, description, publish flag,
 * category and subcategory ids, the list of its translations and one selected translation.
 * toString returns display text instead of a field dump, so the object can be shown wherever its
 * string form is used. equals and hashCode cover every field, and the translation fields inside
 * them compare only by predefinedId.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk;

import java.io.Serializable;
import java.util.List;

public class STPredefinedMessagesModel implements Serializable {
    private int id;
    private long created;
    private String description;
    private boolean published;
    /**
     * Boxed Integers, so a missing category or subcategory stays null instead of 0.
     */
    private Integer categoryId;
    private Integer subCategoryId;
    /**
     * All translations of the message; the translation field below holds one on its own, and
     * either can be null when not set.
     */
    private List<STPrededfinedMessageTranslation> translations;
    private STPrededfinedMessageTranslation translation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public List<STPrededfinedMessageTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<STPrededfinedMessageTranslation> translations) {
        this.translations = translations;
    }

    public STPrededfinedMessageTranslation getTranslation() {
        return translation;
    }

    public void setTranslation(STPrededfinedMessageTranslation translation) {
        this.translation = translation;
    }

    /**
     * Example: with translation set, its getText() result is returned; with translation null,
     * description is returned, and that can also be null.
     */
    @Override
    public String toString() {
        return
                (translation != null ? translation.getText() : description)
                ;
    }

    /**
     * Every field must match, and a nullable field counts as equal when both sides are null. The
     * translations lists compare element by element in order through the translation equals, so
     * two lists with the same predefinedIds in the same order match even if their texts differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        STPredefinedMessagesModel model = (STPredefinedMessagesModel) o;

        if (id != model.id) return false;
        if (created != model.created) return false;
        if (published != model.published) return false;
        if (description != null ? !description.equals(model.description) : model.description != null) return false;
        if (categoryId != null ? !categoryId.equals(model.categoryId) : model.categoryId != null) return false;
        if (subCategoryId != null ? !subCategoryId.equals(model.subCategoryId) : model.subCategoryId != null)
            return false;
        if (translations != null ? !translations.equals(model.translations) : model.translations != null)
            return false;
        return translation != null ? translation.equals(model.translation) : model.translation == null;

    }

    /**
     * Folds the fields with the multiplier 31 in the same order that equals checks them, so equal
     * objects give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = id;
        // XOR of the upper and lower 32 bits folds the long timestamp into an int, so both halves
        // affect the hash.
        result = 31 * result + (int) (created ^ (created >>> 32));
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // true adds 1 and false adds 0 at this step.
        result = 31 * result + (published ? 1 : 0);
        result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
        result = 31 * result + (subCategoryId != null ? subCategoryId.hashCode() : 0);
        result = 31 * result + (translations != null ? translations.hashCode() : 0);
        result = 31 * result + (translation != null ? translation.hashCode() : 0);
        return result;
    }
}
