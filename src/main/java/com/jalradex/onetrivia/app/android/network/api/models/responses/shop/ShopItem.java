package com.jalradex.onetrivia.app.android.network.api.models.responses.shop;

import java.util.List;

/**
 * A cheat the shop sells for in-game coins. appKey names it (APP_GAME_BOMB,
 * APP_GAME_DOUBLE_CHANCE, APP_GAME_JOKER).
 */
public class ShopItem {

    private int id;
    private String appKey;
    private String name;
    private String description;
    private int inGamePrice;
    private List<ShopItemTranslation> translations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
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

    public int getInGamePrice() {
        return inGamePrice;
    }

    public void setInGamePrice(int inGamePrice) {
        this.inGamePrice = inGamePrice;
    }

    public List<ShopItemTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<ShopItemTranslation> translations) {
        this.translations = translations;
    }

    @Override
    public String toString() {
        return "ShopItem{" +
                "id=" + id +
                ", appKey='" + appKey + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", inGamePrice=" + inGamePrice +
                ", translations=" + translations +
                '}';
    }
}
