/*
 * Fixes the HTTP method to GET for QueryRequest subclasses, which carry their parameters in the
 * URL query and send no body. Because getHttpMethod is final, subclasses cannot switch the method.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.http;

import com.jalradex.onetrivia.app.android.network.api.core.abs.http.base.QueryRequest;
import com.jalradex.onetrivia.app.android.network.api.core.abs.rest.HttpRequestFactory;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;

/**
 * Abstract GET request
 */
public abstract class GetRequest<T> extends QueryRequest<T> {

    //region ==================== Constructors =======================

    public GetRequest(Callback<T> callback) {
        super(callback);
    }

    //endregion

    //region ==================== Code =======================
    @Override
    final protected HttpRequestFactory.HttpMethod getHttpMethod() {
        return HttpRequestFactory.HttpMethod.GET;
    }
    //endregion
}
