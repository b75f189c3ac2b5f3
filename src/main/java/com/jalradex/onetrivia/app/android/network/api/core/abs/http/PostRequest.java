/*
 * Fixes the HTTP method to POST for BodyPostRequest subclasses, whose buildEntity result becomes
 * the request body. getHttpMethod is final, so subclasses choose only the body and the URL.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.http;

import com.jalradex.onetrivia.app.android.network.api.core.abs.http.base.BodyPostRequest;
import com.jalradex.onetrivia.app.android.network.api.core.abs.rest.HttpRequestFactory;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;

/**
 * Abstract HTTP POST request
 */
public abstract class PostRequest<T> extends BodyPostRequest<T> {

    //region ==================== Constructors =======================

    public PostRequest(Callback<T> callback) {
        super(callback);
    }

    //endregion

    //region ==================== Code =======================

    @Override
    final protected HttpRequestFactory.HttpMethod getHttpMethod() {
        return HttpRequestFactory.HttpMethod.POST;
    }

    //endregion
}
