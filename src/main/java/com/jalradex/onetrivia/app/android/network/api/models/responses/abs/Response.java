package com.jalradex.onetrivia.app.android.network.api.models.responses.abs;

import com.jalradex.onetrivia.app.android.network.api.models.JsonModel;

/**
 * Just a main interface for all kind of different entities, which can be responded from a web server
 */
@JsonModel
public class Response {

    /**
     * Doesn't matter, logical success or not, ALL responses are SUCCESS by default
     */
    public boolean isSuccess() {
        // Always true here, so this method alone never signals a failed response.
        return true;
    }

}
