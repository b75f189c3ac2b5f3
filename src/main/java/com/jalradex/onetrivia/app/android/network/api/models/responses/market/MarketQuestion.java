/*
 * Holds one market question as a plain mutable bean: category ids, display limits, colours and
 * image mode, plus its rewards, answers and translations. Instances are filled either by the
 * all-field constructor or by the no-argument constructor followed by setters. Nothing validates
 * the fields or links them to each other. Being Serializable and an IBaseQuestion, it can be
 * passed whole wherever either type is expected, and toString dumps every field.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.market;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.StorageFolder;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.IBaseQuestion;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if the runtime objects in every field, including Image,
 * StorageFolder, AnswerType and the list contents, are themselves serializable; otherwise writing
 * throws NotSerializableException.
 */
public class MarketQuestion implements IBaseQuestion, Serializable {
    private Integer id;
    private Integer categoryId;
    private Integer subCategoryId;
    private String description;
    private String text;
    private Image image;
    /**
     * published and active are separate flags; both default to false, and neither setter touches
     * the other.
     */
    private boolean published;
    /**
     * answerType and answerImageType are independent enums; setting one never adjusts the other.
     */
    private AnswerType answerType;
    /**
     * The display limits are boxed, so null is a separate state from zero; no setter checks sign
     * or range.
     */
    private Integer maxDisplays;
    private Integer maxDisplaysPerUser;
    /**
     * Colours are stored as raw strings with no format check.
     */
    private String backgroundColor;
    private String fontColor;
    private String closeBtnColor;
    private String iconColor;
    private AnswerImageType answerImageType;
    /**
     * All three lists may be null; the getters hand back the stored reference itself, so a caller
     * that changes a returned list changes this question.
     */
    private List<MarketQuestionReward> rewards;
    private List<MarketAnswer> answers;
    private List<MarketQuestionTranslation> translations;
    private StorageFolder folder;
    private boolean active;
    /**
     * Boxed, so it is null when never set.
     */
    private Integer displayDelay;

    /**
     * Leaves every object field null and both booleans false; callers then fill it in through the
     * setters.
     */
    public MarketQuestion() {
    }

    /**
     * Assigns each argument directly and stores list and object references without copying, so
     * later changes the caller makes to those lists show up here. Argument order must match the
     * parameter list exactly: several neighbours share a type, so swapping maxDisplays with
     * maxDisplaysPerUser, or two colour strings, compiles without error.
     */
    public MarketQuestion(Integer id, Integer categoryId, Integer subCategoryId, String description, String text, Image image, boolean published, AnswerType answerType, Integer maxDisplays, Integer maxDisplaysPerUser, String backgroundColor, String fontColor, String closeBtnColor, String iconColor, AnswerImageType answerImageType, List<MarketQuestionReward> rewards, List<MarketAnswer> answers, List<MarketQuestionTranslation> translations, StorageFolder folder, boolean active, Integer displayDelay) {
        this.id = id;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.description = description;
        this.text = text;
        this.image = image;
        this.published = published;
        this.answerType = answerType;
        this.maxDisplays = maxDisplays;
        this.maxDisplaysPerUser = maxDisplaysPerUser;
        this.backgroundColor = backgroundColor;
        this.fontColor = fontColor;
        this.closeBtnColor = closeBtnColor;
        this.iconColor = iconColor;
        this.answerImageType = answerImageType;
        this.rewards = rewards;
        this.answers = answers;
        this.translations = translations;
        this.folder = folder;
        this.active = active;
        this.displayDelay = displayDelay;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public AnswerType getAnswerType() {
        return answerType;
    }

    public void setAnswerType(AnswerType answerType) {
        this.answerType = answerType;
    }

    /**
     * May return null, so unboxing the result into an int throws NullPointerException.
     */
    public Integer getMaxDisplays() {
        return maxDisplays;
    }

    public void setMaxDisplays(Integer maxDisplays) {
        this.maxDisplays = maxDisplays;
    }

    public Integer getMaxDisplaysPerUser() {
        return maxDisplaysPerUser;
    }

    public void setMaxDisplaysPerUser(Integer maxDisplaysPerUser) {
        this.maxDisplaysPerUser = maxDisplaysPerUser;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getCloseBtnColor() {
        return closeBtnColor;
    }

    public void setCloseBtnColor(String closeBtnColor) {
        this.closeBtnColor = closeBtnColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public AnswerImageType getAnswerImageType() {
        return answerImageType;
    }

    public void setAnswerImageType(AnswerImageType answerImageType) {
        this.answerImageType = answerImageType;
    }

    public List<MarketQuestionReward> getRewards() {
        return rewards;
    }

    public void setRewards(List<MarketQuestionReward> rewards) {
        this.rewards = rewards;
    }

    public List<MarketAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<MarketAnswer> answers) {
        this.answers = answers;
    }

    public List<MarketQuestionTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<MarketQuestionTranslation> translations) {
        this.translations = translations;
    }

    public StorageFolder getFolder() {
        return folder;
    }

    public void setFolder(StorageFolder folder) {
        this.folder = folder;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Integer getDisplayDelay() {
        return displayDelay;
    }

    public void setDisplayDelay(Integer displayDelay) {
        this.displayDelay = displayDelay;
    }

    /**
     * String fields are wrapped in single quotes and the others are not. A text of Hi prints as
     * text='Hi', while a null text prints text='null'. Nested objects and lists use their own
     * toString, so the output grows with the number of answers, rewards and translations.
     */
    @Override
    public String toString() {
        return "MarketQuestion{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", description='" + description + '\'' +
                ", text='" + text + '\'' +
                ", image=" + image +
                ", published=" + published +
                ", answerType=" + answerType +
                ", maxDisplays=" + maxDisplays +
                ", maxDisplaysPerUser=" + maxDisplaysPerUser +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", closeBtnColor='" + closeBtnColor + '\'' +
                ", iconColor='" + iconColor + '\'' +
                ", answerImageType=" + answerImageType +
                ", rewards=" + rewards +
                ", answers=" + answers +
                ", translations=" + translations +
                ", folder=" + folder +
                ", active=" + active +
                ", displayDelay=" + displayDelay +
                '}';
    }
}
