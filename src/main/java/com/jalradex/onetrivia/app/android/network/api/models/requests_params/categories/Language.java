/*
 * Holds a language's short name for a translation, as a read-only, Serializable value; the field
 * stays null unless it was deserialized.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories;

import java.io.Serializable;

/**
 * Language of a translation.
 */
public class Language implements Serializable {

    private String shortName;

    public String getShortName() {
        return shortName;
    }

    @Override
    public String toString() {
        return "Language{" +
                "shortName='" + shortName + '\'' +
                '}';
    }
}
