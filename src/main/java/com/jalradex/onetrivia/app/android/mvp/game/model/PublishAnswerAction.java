package com.jalradex.onetrivia.app.android.mvp.game.model;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PublishAnswerParams;

import rx.h_2;

/**
 * Called once per pending answer it receives. Every answer is published to the one stored
 * subscriber, so all responses count toward the same total.
 */
final class PublishAnswerAction implements rx.c.b_2 {

    private final AnswerPublisher publisher;
    private final h_2 subscriber;

    private PublishAnswerAction(AnswerPublisher publisher, h_2 subscriber) {
        this.publisher = publisher;
        this.subscriber = subscriber;
    }

    public static rx.c.b_2 create(AnswerPublisher publisher, h_2 subscriber) {
        return new PublishAnswerAction(publisher, subscriber);
    }

    @Override
    public void call(Object o) {
        publisher.publishAnswer(subscriber, (PublishAnswerParams) o);
    }
}
