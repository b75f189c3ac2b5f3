/*
 * Holds an image's attribution as read-only fields. It is Serializable because Image stores it and
 * is serialized itself. The licenses list is declared as a List, which is not Serializable as an
 * interface. So serialization succeeds only if the concrete list held at runtime is serializable.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories;

import java.io.Serializable;
import java.util.List;

/**
 * Attribution of an image: title, author and licenses.
 */
public class Attributes implements Serializable {

    private String title;
    private String source;
    private String authorName;
    private String authorURL;
    /**
     * Null when no licenses were given. Each element's toString is nested into this class's
     * toString.
     */
    private List<AttributeLicense> licenses;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorURL() {
        return authorURL;
    }

    public List<AttributeLicense> getLicenses() {
        return licenses;
    }

    @Override
    public String toString() {
        return "Attributes{" +
                "title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorURL='" + authorURL + '\'' +
                ", licenses=" + licenses +
                '}';
    }
}
