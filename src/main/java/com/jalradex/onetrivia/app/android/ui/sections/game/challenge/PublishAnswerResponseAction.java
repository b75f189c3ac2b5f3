/*
 * Stateless RxJava Action1 shared through one static INSTANCE: it casts each value to
 * PublishAnswerResponse and passes it to the static GameChallengeActivity.onAnswerPublished, so it
 * holds no activity reference.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;

import rx.functions.Action1;

final class PublishAnswerResponseAction implements Action1 {

    private static final PublishAnswerResponseAction INSTANCE = new PublishAnswerResponseAction();

    private PublishAnswerResponseAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        PublishAnswerResponse response = (PublishAnswerResponse) o;
        GameChallengeActivity.onAnswerPublished(response);
    }
}
