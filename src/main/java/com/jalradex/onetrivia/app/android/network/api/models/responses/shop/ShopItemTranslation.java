package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

/**
 * A shop item's name and description in one language, named by its locale code (e.g. "es-us").
 */
public class ShopItemTranslation {

    private String language;
    private String name;
    private String description;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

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

    @Override
    public String toString() {
        return "ShopItemTranslation{" +
                "language='" + language + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
