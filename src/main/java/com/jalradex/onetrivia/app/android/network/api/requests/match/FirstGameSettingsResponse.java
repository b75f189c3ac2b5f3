/*
 * Holds the reply of GetFirstGameSettingsRequest: whatever BaseResponse carries, plus a
 * FirstGameSettings object under the JSON member named response.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.FirstGameSettings;

public class FirstGameSettingsResponse extends BaseResponse {

    /**
     * Gson fills this field by name. If the JSON lacks that member it stays null, and toString
     * then prints null.
     */
    private FirstGameSettings response;

    public FirstGameSettings getResponse() {
        return response;
    }

    public void setResponse(FirstGameSettings response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "FirstGameSettingsResponse{response=" + response + '}';
    }
}
