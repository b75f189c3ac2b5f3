/*
 * Mutable achievement model with a getter and setter for its name, description, image string and
 * set of AchievementTranslation entries. AchievementTranslation is Serializable too, so an
 * Achievement inside a UserAchievementModel can be serialized with it, as long as the Set
 * implementation it holds is serializable.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.achievements;

import java.io.Serializable;
import java.util.Set;

/**
 * An achievement: its default name and description, its icon url and its translations.
 */
public class Achievement implements Serializable {

    private String name;
    private String description;
    private String image;
    /**
     * AchievementTranslation overrides neither equals nor hashCode, so this set holds entries by
     * identity, and two translations with equal fields are both kept.
     */
    private Set<AchievementTranslation> translations;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Set<AchievementTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(Set<AchievementTranslation> translations) {
        this.translations = translations;
    }

    @Override
    public String toString() {
        // Nests each translation through its own toString inside the set's text.
        return "Achievement{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", translations=" + translations +
                '}';
    }
}
