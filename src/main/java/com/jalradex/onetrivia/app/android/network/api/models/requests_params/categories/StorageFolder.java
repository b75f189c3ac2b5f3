package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories;

import java.io.Serializable;

/**
 * Server folder holding the images of a market question.
 */
public class StorageFolder implements Serializable {
}
