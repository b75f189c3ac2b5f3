/*
 * Shared base for POST requests: it serializes a request object into a UTF-8 JSON body and turns
 * the reply into a typed result. A null reply, a non-success reply and any parsing failure go to
 * onError, and only a success body reaches the subclass's parseSuccess. Because parseResponse is
 * final, subclasses can supply only parseSuccess and buildUrl.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.abs;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalradex.onetrivia.app.android.network.api.core.abs.requests.ApiPostRequest;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.InvalidContentTypeError;
import com.jalradex.onetrivia.app.android.network.api.models.error.StringError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.ApiResponse;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

import java.io.UnsupportedEncodingException;

public abstract class BasePostRequest<Request, Response> extends ApiPostRequest<Response> {

    private Logger logger = Logger.forClass(this.getClass());
    protected final Gson gson = new Gson();

    /**
     * Serialized with gson in buildEntity; it may be null.
     */
    protected Request request;

    public BasePostRequest(Request request, Callback<Response> callback) {
        super(callback);
        this.request = request;
    }

    /**
     * Receives the full success body as text; whatever it returns becomes the result.
     */
    protected abstract Response parseSuccess(String json);

    @Override
    protected final Response parseResponse(com.jalradex.onetrivia.app.android.network.api.core.response.Response response) {
        Response data = null;
        if (response == null) {
            onError(new StringError("Remote response is null"));
        } else {
            String content = response.toString();
            try {
                if (response.isSuccess()) {
                    data = parseSuccess(content);
                } else {
                    // The raw error body is logged before it is parsed, so it still shows up even
                    // when it is not valid JSON.
                    logger.error(content);
                    ApiResponse error = gson.fromJson(content, ApiResponse.class);
                    onError(error);
                }
            } catch (JsonSyntaxException exception) {
                exception.printStackTrace();
                onError(new InvalidContentTypeError(content));
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            }
        }
        return data;
    }

    @Override
    protected HttpEntity buildEntity() throws UnsupportedEncodingException {
        StringEntity entity = null;
        // A null request still sends a body: the literal "{}" is used instead. Otherwise the
        // request is serialized with gson; for example, an object with one field id=5 is sent as
        // {"id":5}.
        if (request != null) {
            String data = gson.toJson(request);
            // Calls buildUrl a second time just to log the target URL next to the serialized body.
            Logger.logDebug(BasePostRequest.class, "url: " + buildUrl() + ", data: " + data);
            entity = new StringEntity(data, HTTP.UTF_8);
        } else {
            entity = new StringEntity("{}", HTTP.UTF_8);
        }
        return entity;
    }
}
