package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import java.io.Serializable;

/**
 * A reward: its coin amount, its key (e.g. USER_LEVEL_UP), and its name, plain and translated.
 * A "[1]" in the name stands for the category or subcategory. The amount is boxed, so an absent
 * one reads as null.
 */
public class EventReward implements Serializable {

    private String key;
    private String name;
    private Integer amount;
    private EventRewardTranslation translation;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public EventRewardTranslation getTranslation() {
        return translation;
    }

    public void setTranslation(EventRewardTranslation translation) {
        this.translation = translation;
    }

    @Override
    public String toString() {
        return "EventReward{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", translation=" + translation +
                '}';
    }
}
