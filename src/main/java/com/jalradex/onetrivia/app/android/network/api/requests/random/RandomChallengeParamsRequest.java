/*
 * Posts RandomChallengeParams to the random-params endpoint and maps the reply into a
 * RandomChallengeResponse. The request type is the only part of the file that carries these
 * params.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.random;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.random.RandomChallengeParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.random.RandomChallengeResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class RandomChallengeParamsRequest extends BasePostRequest<RandomChallengeParams, RandomChallengeResponse> {


    /**
     * Params and callback go straight to the base class; the callback is typed to
     * RandomChallengeResponse to match parseSuccess.
     */
    public RandomChallengeParamsRequest(RandomChallengeParams params, Callback<RandomChallengeResponse> callback) {
        super(params, callback);
    }

    @Override
    protected RandomChallengeResponse parseSuccess(String response) {
        // Malformed JSON makes Gson throw JsonSyntaxException, and an empty reply gives null
        // instead of a response object.
        return gson.fromJson(response, RandomChallengeResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.randomParamsUrl();
    }
}
