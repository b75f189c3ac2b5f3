package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.SmackTalkData;

import rx.functions.Func1;

/**
 * Returns the static isSmackTalkForUser result for the index fixed at creation and each
 * SmackTalkData.
 */
final class SmackTalkMapFunc implements Func1 {

    private final int index;

    private SmackTalkMapFunc(int index) {
        this.index = index;
    }

    public static Func1 create(int index) {
        return new SmackTalkMapFunc(index);
    }

    @Override
    public Object call(Object o) {
        return MatchResultsPresenter.isSmackTalkForUser(index, (SmackTalkData) o);
    }
}
