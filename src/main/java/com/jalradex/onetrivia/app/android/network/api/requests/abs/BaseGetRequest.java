/*
 * Turns a raw GET reply into a typed result for subclasses. A null reply, a non-success reply and
 * any parsing failure are all reported through onError, and parseResponse then returns null. Only
 * the body of a success reply reaches the subclass's parseSuccess.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.abs;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalradex.onetrivia.app.android.network.api.core.abs.requests.ApiGetRequest;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.InvalidContentTypeError;
import com.jalradex.onetrivia.app.android.network.api.models.error.StringError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.ApiResponse;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public abstract class BaseGetRequest<Response> extends ApiGetRequest<Response> {

    private Logger logger = Logger.forClass(this.getClass());

    protected final Gson gson = new Gson();

    public BaseGetRequest(Callback<Response> callback) {
        super(callback);
    }

    /**
     * Receives the whole success body as text and returns the typed result; a null return passes
     * through without any error being raised.
     */
    protected abstract Response parseSuccess(String json);

    @Override
    protected Response parseResponse(com.jalradex.onetrivia.app.android.network.api.core.response.Response response) {
        Response data = null;
        if (response == null) {
            onError(new StringError("Remote response is null"));
        } else {
            // The body is read once as text, so the same string feeds parseSuccess, the error
            // model and the InvalidContentTypeError.
            String content = response.toString();
            try {
                if (response.isSuccess()) {
                    data = parseSuccess(content);
                } else {
                    // A non-success body is read as an ApiResponse and passed to onError as the
                    // error.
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
        // Holds the parsed value only when parseSuccess ran and returned; every error path leaves
        // it null.
        return data;
    }
}
