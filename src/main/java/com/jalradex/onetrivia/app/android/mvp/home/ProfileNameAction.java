/*
 * ImageLoadListener that remembers an ImagesOnSubscribe loader, a Subscriber and a list of items.
 * When an image load finishes, it hands all three plus the file name back to the loader's
 * onImageEmitted.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.Subscriber;

final class ProfileNameAction implements RandomChallengeLoadingPresenter.ImageLoadListener {

    private final ImagesOnSubscribe loader;

    private final Subscriber subscriber;

    /**
     * The same list reference is passed on at each callback, so changes made to it elsewhere are
     * seen by onImageEmitted.
     */
    private final List items;

    private ProfileNameAction(ImagesOnSubscribe loader, Subscriber subscriber, List items) {
        this.loader = loader;
        this.subscriber = subscriber;
        this.items = items;
    }

    public static RandomChallengeLoadingPresenter.ImageLoadListener create(ImagesOnSubscribe loader, Subscriber subscriber, List items) {
        return new ProfileNameAction(loader, subscriber, items);
    }

    @Override
    public void onImageLoadFinished(String fileName) {
        loader.onImageEmitted(subscriber, items, fileName);
    }

}
