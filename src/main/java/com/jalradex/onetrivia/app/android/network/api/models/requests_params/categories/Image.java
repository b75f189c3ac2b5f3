/*
 * Holds an image url with its attribution. Image, Attributes, AttributeLicense and License must
 * all stay Serializable for an Image to serialize.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories;

import java.io.Serializable;

/**
 * Image stored on the server: its url and the attribution of its author.
 */
public class Image implements Serializable {

    /**
     * The image's address as a string, or null.
     */
    private String image;
    private Attributes attributes;

    public String getImage() {
        return image;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "Image{" +
                "image='" + image + '\'' +
                ", attributes=" + attributes +
                '}';
    }
}
