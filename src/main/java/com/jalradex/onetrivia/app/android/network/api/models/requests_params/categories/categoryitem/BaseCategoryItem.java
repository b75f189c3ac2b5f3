/*
 * Holds the fields shared by all category kinds, with identity resting only on id. Subclasses add
 * their own fields, and getCategoryType maps the runtime subclass to a CategoryType value. equals
 * and hashCode both read only id, so an item put in a set or used as a map key needs its id set
 * first and kept unchanged afterwards.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.achievement.CategoryAchievement;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.translation.BaseCategoryItemTranslation;

import java.util.List;
import java.util.Set;

/**
 * Super class for all types of categories.
 */
public abstract class BaseCategoryItem {

    //region Public fields
    public enum CategoryType {
        /**
         * getCategoryType below never yields FAVOURITE.
         */
        CATEGORY, FAVOURITE, SUBCATEGORY, SPINNER, AD
    }
    //endregion

    //region Private fields
    private Integer id;
    private String name;
    private String description;
    private String captionText;
    private Image image;
    /**
     * Exposed through getTranslations; entries compare by language, text and caption text, so a
     * Set keeps one entry per distinct combination of those three.
     */
    private Set<BaseCategoryItemTranslation> translation;
    private int questionsPerMatch;
    private int questionsCount;
    private Image winnerImage;
    private Image loserImage;
    private String winnerImageExternalUrl;
    private String loserImageExternalUrl;
    private long created;
    private boolean published;
    private Integer elementOrder;
    private boolean favorite;
    /**
     * Boxed so it can be null, unlike created, which defaults to 0.
     */
    private Long lastPlayed;
    private boolean highlighted;
    private Integer userPosition;
    private List<CategoryAchievement> achievements;
    //endregion

    //region Getters/Setters
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCaptionText() {
        return captionText;
    }

    public Image getImage() {
        return image;
    }

    public Set<BaseCategoryItemTranslation> getTranslations() {
        return translation;
    }

    public int getQuestionsPerMatch() {
        return questionsPerMatch;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public Image getWinnerImage() {
        return winnerImage;
    }

    public Image getLoserImage() {
        return loserImage;
    }

    public String getWinnerImageExternalUrl() {
        return winnerImageExternalUrl;
    }

    public String getLoserImageExternalUrl() {
        return loserImageExternalUrl;
    }

    public long getCreated() {
        return created;
    }

    public boolean isPublished() {
        return published;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public Long getLastPlayed() {
        return lastPlayed;
    }

    public Integer getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(Integer userPosition) {
        this.userPosition = userPosition;
    }

    public List<CategoryAchievement> getAchievements() {
        return achievements;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Tests subclasses in the order Category, SubCategory, AdCategoryItem; any other subclass
     * falls through to SPINNER, so a new subclass needs its own branch here or it is reported as
     * SPINNER.
     */
    public CategoryType getCategoryType() {
        return this instanceof Category
                ? CategoryType.CATEGORY
                : this instanceof SubCategory
                    ? CategoryType.SUBCATEGORY
                    : this instanceof AdCategoryItem
                        ? CategoryType.AD
                        : CategoryType.SPINNER;
    }

    public Integer getElementOrder() {
        return elementOrder;
    }

    public void setElementOrder(Integer elementOrder) {
        this.elementOrder = elementOrder;
    }

    //endregion

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a Category and a SubCategory with the same id
        // are never equal.
        if (o == null || getClass() != o.getClass()) return false;

        BaseCategoryItem that = (BaseCategoryItem) o;
        // Compares only id; the receiver's id must be non-null or this throws
        // NullPointerException.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Agrees with equals because both depend only on id; a null id throws here.
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Prints only id and name; subclasses wrap this text in their own toString.
        return "id=" + id +
                ", name='" + name;
    }
}
