package com.jalradex.onetrivia.app.android.network.api.models;

/**
 * Annotation for network response entity classes.
 */
public @interface JsonModel {
}
