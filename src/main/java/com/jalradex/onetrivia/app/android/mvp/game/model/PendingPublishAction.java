package com.jalradex.onetrivia.app.android.mvp.game.model;

import rx.Subscriber;

/**
 * Handed to rx.Observable.create by createPublishObservable. The argument it receives is cast to Subscriber and
 * passed to publishPendingAnswers.
 */
final class PendingPublishAction implements rx.Observable.OnSubscribe {
    private final AnswerPublisher publisher;

    private PendingPublishAction(AnswerPublisher publisher) {
        this.publisher = publisher;
    }

    public static rx.Observable.OnSubscribe create(AnswerPublisher publisher) {
        return new PendingPublishAction(publisher);
    }

    @Override
    public void call(Object o) {
        publisher.publishPendingAnswers((Subscriber) o);
    }
}
