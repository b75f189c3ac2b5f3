package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits each photo url once its load has finished. It counts through the presenter's
 * loadedResourcesCount and finishes when the count equals the url count.
 */
class ImagesOnSubscribe implements Observable.OnSubscribe {

    final List urls;
    final ImagesLoaderFunc imagesLoader;


    ImagesOnSubscribe(ImagesLoaderFunc imagesLoader, List urls) {
        this.imagesLoader = imagesLoader;
        this.urls = urls;
    }


    @Override
    public void call(Object o) {
        emitImages((Subscriber<? super String>) o);
    }


    /** Loads every photo and emits its url once loading has finished. */
    public void emitImages(Subscriber<? super String> singleSubscriber) {
        // With an empty list the loop never runs, so nothing is emitted and completion is
        // signalled straight away.
        if (urls.isEmpty()) {
            singleSubscriber.onCompleted();
            return;
        }
        for (int i = 0; i < urls.size(); i++) {

            String url = (String) urls.get(i);
            if (url != null) {
                imagesLoader.presenter.loadImage(url, loadedUrl -> onImageEmitted(singleSubscriber, urls, loadedUrl));
                continue;
            }

            // simply notifies the subscriber in case null value has been passed
            imagesLoader.presenter.loadedResourcesCount++;
            singleSubscriber.onNext(null);
            /* Completes once every url has been handled */
            if (imagesLoader.presenter.loadedResourcesCount == urls.size()) {
                imagesLoader.presenter.logger.info("All res were loaded!");
                singleSubscriber.onCompleted();
            }
        }
    }

    /* Called when an image has finished loading */
    final void onImageEmitted(Subscriber singleSubscriber, List urls, String url) {
        // This count is shared with the null branch in emitImages, so both kinds of url add to the
        // same total.
        imagesLoader.presenter.loadedResourcesCount++;
        singleSubscriber.onNext(url);
        if (imagesLoader.presenter.loadedResourcesCount != urls.size()) {
            return;
        }
        imagesLoader.presenter.logger.info("All res were loaded!");
        singleSubscriber.onCompleted();
    }
}
