package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import java.io.Serializable;

/**
 * A reward's name in the user's language.
 */
public class EventRewardTranslation implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "EventRewardTranslation{" +
                "name='" + name + '\'' +
                '}';
    }
}
