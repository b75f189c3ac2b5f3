package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.h_2;

/**
 * Binds the loader, subscriber and item list at creation, so a finished image load is reported
 * back with the same context it started from.
 */
final class ProfileNameAction implements RandomChallengeLoadingPresenter.ImageLoadListener {

    private final ImagesOnSubscribe loader;

    private final h_2 subscriber;

    private final List items;

    private ProfileNameAction(ImagesOnSubscribe loader, h_2 subscriber, List items) {
        this.loader = loader;
        this.subscriber = subscriber;
        this.items = items;
    }

    public static RandomChallengeLoadingPresenter.ImageLoadListener create(ImagesOnSubscribe loader, h_2 subscriber, List items) {
        return new ProfileNameAction(loader, subscriber, items);
    }

    @Override
    public void onImageLoadFinished(String fileName) {
        loader.onImageEmitted(subscriber, items, fileName);
    }

}
