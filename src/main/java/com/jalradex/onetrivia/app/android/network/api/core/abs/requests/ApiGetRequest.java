/*
 * Groups GET requests to the game server under one type. Subclasses still supply the URL and
 * parsing, and every other behaviour comes from GetRequest.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.requests;

import com.jalradex.onetrivia.app.android.network.api.core.abs.http.GetRequest;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;

/**
 * Abstract GET request to the game server API
 */
public abstract class ApiGetRequest<T> extends GetRequest<T> {

    //region ==================== Constructors =======================

    public ApiGetRequest(Callback<T> callback) {
        super(callback);
    }

    //endregion
}
