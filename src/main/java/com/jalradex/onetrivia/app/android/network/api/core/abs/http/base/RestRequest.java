/*
 * Builds and runs one HTTP call per request, through a fixed sequence of hooks. First buildUrl
 * gives the URL, then prepareUrl may adjust it and HttpRequestFactory builds the method. A request
 * that can carry a body goes to prepare, and getHeaders supplies extra headers.
 * CommunicationService executes the call, and parseResponse turns the reply into T. Subclasses
 * only fill in the hooks; anything executeRequest throws propagates out of call.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.http.base;

import com.jalradex.onetrivia.app.android.managers.communication.CommunicationService;
import com.jalradex.onetrivia.app.android.network.api.core.abs.Request;
import com.jalradex.onetrivia.app.android.network.api.core.abs.rest.HttpRequestFactory;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.core.response.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpRequestBase;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Abstract HTTP request: builds the URL, the headers and the body, runs the call through
 * CommunicationService and hands the reply to parseResponse.
 */
public abstract class RestRequest<T> extends Request<T> {

    //region ==================== Constructors =======================

    public RestRequest(Callback<T> callback) {
        super(callback);
    }

    //endregion

    //region ==================== Code =======================

    @Override
    public T call() throws Exception {

        final String url = prepareUrl(buildUrl());
        final HttpRequestBase request = HttpRequestFactory.create(getHttpMethod(), url, null);

        // Only requests that can carry a body, such as POST, go to prepare; GET requests skip it.
        if (request instanceof HttpEntityEnclosingRequest)
            prepare((HttpEntityEnclosingRequest) request);

        final Response response = CommunicationService.get().executeRequest(request, getHeaders(), url.startsWith("https"));
        return parseResponse(response);
    }

    protected abstract String buildUrl();

    protected abstract HttpRequestFactory.HttpMethod getHttpMethod();

    protected abstract HttpEntity buildEntity() throws UnsupportedEncodingException;

    protected abstract T parseResponse(Response response);

    /**
     * By default the path is returned as it is; subclasses override this to add query strings or a
     * base address.
     */
    protected String prepareUrl(String path) {
        return path;
    }

    /**
     * Called for a request that can carry a body; BodyPostRequest attaches buildEntity here.
     */
    protected void prepare(HttpEntityEnclosingRequest request) {
    }

    /**
     * Null sends no extra headers.
     */
    protected Map<String, String> getHeaders() {
        return null;
    }

    //endregion
}
