package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.SmackTalkData;

import rx.functions.Action1;

/**
 * Shared stateless callback that casts each item to SmackTalkData and passes it to the static
 * validateSmackTalkData; getInstance returns the single INSTANCE because no per-subscription state
 * is kept.
 */
final class SmackTalkAction implements Action1 {

    private static final SmackTalkAction INSTANCE = new SmackTalkAction();

    private SmackTalkAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MatchResultsPresenter.validateSmackTalkData((SmackTalkData) o);
    }
}
