package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

/**
 * A coin product's name in one language, named by its numeric language id.
 */
public class ProductTranslation {

    private int languageId;
    private String name;

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ProductTranslation{" +
                "languageId=" + languageId +
                ", name='" + name + '\'' +
                '}';
    }
}
