package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;

import rx.Subscriber;

/**
 * Carries the subscriber and response into the image callback, so the response is delivered to
 * the subscriber once loading ends.
 */
final class LeaderBoardMyAction implements RandomChallengeLoadingPresenter.ImageLoadListener {

    private final Subscriber subscriber;

    private final LeaderBoardMyResponse response;

    private LeaderBoardMyAction(Subscriber subscriber, LeaderBoardMyResponse response) {
        this.subscriber = subscriber;
        this.response = response;
    }

    public static RandomChallengeLoadingPresenter.ImageLoadListener create(Subscriber subscriber, LeaderBoardMyResponse response) {
        return new LeaderBoardMyAction(subscriber, response);
    }

    @Override
    public void onImageLoadFinished(String fileName) {
        subscriber.onNext(response);
        subscriber.onCompleted();
    }

}
