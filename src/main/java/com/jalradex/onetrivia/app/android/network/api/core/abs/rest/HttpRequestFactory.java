/*
 * Builds an Apache HttpClient request object from an HttpMethod, a URL and an optional entity. PUT
 * and POST get the entity as their body when it is not null, while GET and DELETE ignore it. The
 * entity is attached in one shared helper.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.rest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpRequestFactory {

    public static HttpRequestBase create(final HttpMethod method, final String url, final HttpEntity entity) {

        // Each of the four current constants has a case. The result stays null only if a value
        // matches none of them.
        HttpRequestBase request = null;

        // A null method makes this switch throw NullPointerException.
        switch (method) {
            case GET:
                request = createGet(url);
                break;
            case POST:
                request = createPost(url, entity);
                break;
            case PUT:
                request = createPut(url, entity);
                break;
            case DELETE:
                request = createDelete(url);
                break;
            default:
                break;
        }

        return request;
    }

    //region ==================== Helpers =======================

    private static HttpDelete createDelete(final String url) {
        return new HttpDelete(url);
    }

    private static HttpPut createPut(final String url, final HttpEntity entity) {

        final HttpPut request = new HttpPut(url);
        attachEntity(request, entity);
        return request;
    }

    private static HttpPost createPost(final String url, final HttpEntity entity) {

        final HttpPost request = new HttpPost(url);
        attachEntity(request, entity);
        return request;
    }

    private static HttpRequestBase createGet(final String url) {
        // HttpGet parses the string as a URI and throws IllegalArgumentException on a malformed
        // URL; the other constructors here do the same.
        return new HttpGet(url);
    }

    private static void attachEntity(final HttpEntityEnclosingRequest request, final HttpEntity entity) {

        // A null entity leaves the request without a body rather than failing.
        if (entity != null && request != null)
            request.setEntity(entity);
    }
    //endregion

    //region ==================== Enums =======================

    public enum HttpMethod {

        GET, POST, PUT, DELETE
    }
    //endregion
}
