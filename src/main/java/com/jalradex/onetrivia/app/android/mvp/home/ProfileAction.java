/*
 * Action1 bound to one presenter that casts each emitted item to RandomListsData and passes it to
 * onInitialDataLoaded.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.mvp.home.loader.RandomListsData;

import rx.functions.Action1;

final class ProfileAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private ProfileAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new ProfileAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Other item types fail here with ClassCastException before the presenter is called.
        presenter.onInitialDataLoaded((RandomListsData) o);
    }

}
