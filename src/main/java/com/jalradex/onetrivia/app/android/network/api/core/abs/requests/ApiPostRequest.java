/*
 * Sends every POST to the game server with a JSON content type. Subclasses supply the URL, body
 * and parsing, and inherit this header through RestRequest.call.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.requests;

import com.jalradex.onetrivia.app.android.network.api.core.abs.http.PostRequest;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract POST request to the game server API, whose bodies are JSON
 */
public abstract class ApiPostRequest<T> extends PostRequest<T> {

    //region ==================== Constructors =======================

    public ApiPostRequest(Callback<T> callback) {
        super(callback);
    }

    //endregion

    //region ==================== Code =======================

    @Override
    protected Map<String, String> getHeaders() {

        // A new map on each call, so callers may add entries. A subclass that needs more headers
        // should add to super.getHeaders() rather than replace it, or the content type is lost.
        final Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return headers;
    }

    //endregion
}
