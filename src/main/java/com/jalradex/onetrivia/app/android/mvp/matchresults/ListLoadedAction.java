package com.jalradex.onetrivia.app.android.mvp.matchresults;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands a loaded list to applyMessagingParams on the presenter bound at creation.
 */
final class ListLoadedAction implements Action1 {

    private final MatchResultsPresenter presenter;

    private ListLoadedAction(MatchResultsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter presenter) {
        return new ListLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.applyMessagingParams((List) o);
    }
}
