/*
 * Turns each list of photo urls reaching a flatMap step into an observable that loads those images
 * through the presenter and emits their urls as the loads finish.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ImagesLoaderFunc implements Func1 {

    final RandomChallengeLoadingPresenter presenter;


    ImagesLoaderFunc(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public Object call(Object o) {
        return toImagesObservable((List) o);
    }


    public Observable<String> toImagesObservable(List<String> profiles) {
        return Observable.create(new ImagesOnSubscribe(this, profiles));
    }

}
