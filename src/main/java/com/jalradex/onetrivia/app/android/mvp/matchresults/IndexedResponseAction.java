/*
 * Rx callback that routes each emitted item, cast to MessagingParams, to the presenter given to
 * create, together with the index given there.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.MessagingParams;

import rx.functions.Action1;

/**
 * Carries an index fixed at creation and forwards it with each MessagingParams to handleSmackTalkMessages.
 */
final class IndexedResponseAction implements Action1 {

    /**
     * Fixed per instance and passed unchanged on every call, so a different index needs a new
     * action from create.
     */
    private final int index;
    private final MatchResultsPresenter presenter;

    private IndexedResponseAction(MatchResultsPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public static Action1 create(MatchResultsPresenter presenter, int index) {
        return new IndexedResponseAction(presenter, index);
    }

    @Override
    public void call(Object o) {
        presenter.handleSmackTalkMessages(index, (MessagingParams) o);
    }
}
