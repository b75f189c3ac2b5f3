/*
 * Holds one license entry from an image's attribution. License is Serializable as well because
 * Java serialization of this class also writes the nested License object.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories;

import java.io.Serializable;

/**
 * License an image is published under.
 */
public class AttributeLicense implements Serializable {

    /**
     * Null when the entry has no license.
     */
    private License license;

    public License getLicense() {
        return license;
    }

    @Override
    public String toString() {
        return "AttributeLicense{" +
                "license=" + license +
                '}';
    }

    /**
     * Link to the license text and its logo.
     */
    public static class License implements Serializable {

        /**
         * Both fields have only getters, so they hold whatever was deserialized, or null.
         */
        private String url;
        private String logo;

        public String getUrl() {
            return url;
        }

        public String getLogo() {
            return logo;
        }

        @Override
        public String toString() {
            // Prints both fields quoted, so a null shows as 'null'.
            return "License{" +
                    "url='" + url + '\'' +
                    ", logo='" + logo + '\'' +
                    '}';
        }
    }
}
