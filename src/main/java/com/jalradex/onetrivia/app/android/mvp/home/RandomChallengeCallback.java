/*
 * Handles the reply to the random challenge params request on behalf of the presenter. A reply
 * without a payload, or a request error, is logged and makes the presenter clear its excluded user
 * ids and request again, so requests keep repeating until a payload arrives. With a payload, it
 * first waits for the opponent photo to load through the presenter. It then starts the blinking
 * display and afterwards applies the game object, which schedules the stop.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.random.RandomChallengeResponse;

class RandomChallengeCallback implements Callback<RandomChallengeResponse> {

    final RandomChallengeLoadingPresenter presenter;


    RandomChallengeCallback(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(@NonNull RandomChallengeResponse response) {
        handleRandomChallengeResponse(response);
    }


    public void handleRandomChallengeResponse(@NonNull RandomChallengeResponse response) {

        if (response.getResponse() == null) {
            presenter.logger.warn("Something has gone wrong in requestRandomChallengeDetails():" + response.getErrorMessageCode() + ", " + response.getMessage());
            presenter.resetExcludedAndReload();
            return;
        }

        presenter.logger.warn("Retrieved random params with success: " + response.getResponse());
        presenter.loadImage(response.getResponse().getProfile().getPhoto(),
                url -> onImageReady(response, url));
    }


    /* Called when the opponent photo has finished loading */
    final void onImageReady(@NonNull RandomChallengeResponse response, String url) {
        // Reached on a failed photo load as well, because loadImage reports failures through the
        // same listener.
        presenter.startEmittingVisibleRandomData2();
        presenter.applyRandomGameObject(response.getResponse());
    }


    @Override
    public void onError(IError error) {
        presenter.logger.error("Something has definitely gone wrong in requestRandomChallengeDetails(): " + error.getErrorMessage());
        presenter.resetExcludedAndReload();
    }
}
