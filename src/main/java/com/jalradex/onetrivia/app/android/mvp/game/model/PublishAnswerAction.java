/*
 * Forwards each emitted answer to AnswerPublisher.publishAnswer, paired with the subscriber bound
 * at creation, so every pending answer sends its own request and all of them report back to that
 * one subscriber.
 */
package com.jalradex.onetrivia.app.android.mvp.game.model;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PublishAnswerParams;

import rx.Subscriber;

final class PublishAnswerAction implements rx.functions.Action1 {

    private final AnswerPublisher publisher;
    private final Subscriber subscriber;

    private PublishAnswerAction(AnswerPublisher publisher, Subscriber subscriber) {
        this.publisher = publisher;
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1 create(AnswerPublisher publisher, Subscriber subscriber) {
        return new PublishAnswerAction(publisher, subscriber);
    }

    @Override
    public void call(Object o) {
        // Input that is not a PublishAnswerParams throws ClassCastException.
        publisher.publishAnswer(subscriber, (PublishAnswerParams) o);
    }
}
