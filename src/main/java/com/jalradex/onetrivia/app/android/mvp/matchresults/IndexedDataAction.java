package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SimplifiedMessage;

import rx.functions.Action1;

/**
 * Forwards each message with the index fixed at creation to the static logSmackTalkMessage.
 */
final class IndexedDataAction implements Action1 {

    private final int index;

    private IndexedDataAction(int index) {
        this.index = index;
    }

    public static Action1 create(int index) {
        return new IndexedDataAction(index);
    }

    @Override
    public void call(Object o) {
        MatchResultsPresenter.logSmackTalkMessage(index, (SimplifiedMessage) o);
    }
}
