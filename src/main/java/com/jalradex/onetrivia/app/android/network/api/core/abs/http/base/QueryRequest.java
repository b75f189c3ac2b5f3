/*
 * Builds the request URL by appending the pairs from buildGetParams as a query string to the base
 * URL from RestRequest. buildEntity is final and returns null, so these requests never carry a
 * body. With the default buildGetParams, the base URL is returned unchanged.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.http.base;

import java.net.URLEncoder;
import java.util.Map;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;

import org.apache.http.HttpEntity;

/**
 * Abstract request without a body, sending its parameters in the URL query
 */
public abstract class QueryRequest<T> extends RestRequest<T> {

    //region ==================== Constructors =======================

    public QueryRequest(Callback<T> callback) {
        super(callback);
    }

    //endregion

    //region ==================== Code =======================

    @Override
    protected String prepareUrl(String path) {

        final String uri = super.prepareUrl(path);

        final Map<String, String> getParams = buildGetParams();

        String url = uri;

        if (getParams != null) {
            // Parameters are appended in the map's iteration order. Only values are URL-encoded;
            // keys are appended as given.
            for (final String key : getParams.keySet()) {
                try {
                    final String value = URLEncoder.encode(getParams.get(key), "UTF-8");
                    // The first parameter adds '?' and later ones add '&'. If the base already has
                    // '?', every parameter uses '&'. Example: base "/q?x=1" with {a: "b c"} gives
                    // "/q?x=1&a=b+c".
                    url += url.contains("?") ? "&" : "?";
                    url += key + "=" + value;
                } catch (final Exception e) {
                    // A failed encoding drops only that parameter; the others are still appended.
                    e.printStackTrace();
                }
            }
        }

        return url;
    }

    @Override
    final protected HttpEntity buildEntity() {
        return null;
    }

    protected Map<String, String> buildGetParams() {
        return null;
    }

    //endregion
}
