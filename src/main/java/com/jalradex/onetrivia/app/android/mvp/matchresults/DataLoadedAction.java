package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SimplifiedMessage;

import rx.functions.Action1;

/**
 * Forwards each message to storeOpponentMessage on the presenter bound at creation; other types fail the
 * cast.
 */
final class DataLoadedAction implements Action1 {

    private final MatchResultsPresenter presenter;

    private DataLoadedAction(MatchResultsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter presenter) {
        return new DataLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.storeOpponentMessage((SimplifiedMessage) o);
    }
}
