/*
 * ImageLoadListener that pairs one RandomChallengeResponse with a RandomChallengeCallback. When
 * the image load finishes, it calls onImageReady with that response and the loaded file name.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.random.RandomChallengeResponse;

final class RandomChallengeAction implements RandomChallengeLoadingPresenter.ImageLoadListener {

    private final RandomChallengeCallback loader;

    private final RandomChallengeResponse response;

    private RandomChallengeAction(RandomChallengeCallback loader, RandomChallengeResponse response) {
        this.loader = loader;
        this.response = response;
    }

    public static RandomChallengeLoadingPresenter.ImageLoadListener create(RandomChallengeCallback loader, RandomChallengeResponse response) {
        return new RandomChallengeAction(loader, response);
    }

    @Override
    public void onImageLoadFinished(String fileName) {
        // The response is fixed at create, so each listener reports for exactly one response, and
        // each response needs its own listener.
        loader.onImageReady(response, fileName);
    }
}
