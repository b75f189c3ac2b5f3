package com.jalradex.onetrivia.app.android.mvp.game.model;

import rx.h_2;

/**
 * Handed to rx.c_2.a by createPublishObservable. The argument it receives is cast to h_2 and
 * passed to publishPendingAnswers.
 */
final class PendingPublishAction implements rx.c_2.a_2 {
    private final AnswerPublisher publisher;

    private PendingPublishAction(AnswerPublisher publisher) {
        this.publisher = publisher;
    }

    public static rx.c_2.a_2 create(AnswerPublisher publisher) {
        return new PendingPublishAction(publisher);
    }

    @Override
    public void call(Object o) {
        publisher.publishPendingAnswers((h_2) o);
    }
}
