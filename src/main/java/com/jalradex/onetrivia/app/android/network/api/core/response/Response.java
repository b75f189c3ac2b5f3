/*
 * Pairs an HTTP status code with the response body stream. isSuccess is true only for exactly 200,
 * so other 2xx codes count as failures. toString reads the body as text through StreamUtils, which
 * uses up the stream, and returns null if reading throws IOException.
 */
package com.jalradex.onetrivia.app.android.network.api.core.response;

import com.jalradex.onetrivia.app.android.utils.helpers.io.StreamUtils;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.io.InputStream;

public class Response {

    //region ==================== Variables =======================

    private final int statusCode;
    private final InputStream stream;
    //endregion

    //region ==================== Constructors =======================

    public Response(final InputStream stream, final int statusCode) {

        this.stream = stream;
        this.statusCode = statusCode;
    }
    //endregion

    //region ==================== Code =======================
    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return getStatusCode() == HttpStatus.SC_OK;
    }
    //endregion

    //region ==================== Helpers =======================
    @Override
    public String toString() {

        String str = null;
        try {
            str = StreamUtils.readString(stream);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return str;
    }
    //endregion

}
