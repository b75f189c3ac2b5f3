package com.jalradex.onetrivia.app.android.mvp.game.model;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PublishAnswerParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.match.PublishAnswerRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

import rx.Subscriber;

/**
 * One instance for the whole process: pending answers and counters remain until reset clears them.
 */
public class AnswerPublisher {


    private static AnswerPublisher INSTANCE = new AnswerPublisher();

    /**
     * LinkedHashSet keeps the order answers were added and drops an answer equal to one already
     * pending.
     */
    private Set<PublishAnswerParams> pendingAnswers;
    private Set<PublishAnswerParams> publishingAnswers = new LinkedHashSet<>();
    private int publishedCount;
    private int totalQuestions;
    private boolean publishing;

    private Logger logger = Logger.forClass(getClass());

    private AnswerPublisher() {
        pendingAnswers = new LinkedHashSet<>();
    }


    public static AnswerPublisher getInstance() {
        return INSTANCE;
    }

    public void addAnswer(PublishAnswerParams answerParams) {
        logger.log("addAnswerParams: " + answerParams.toString());
        pendingAnswers.add(answerParams);
    }

    public rx.Observable<PublishAnswerParams> getPendingAnswers() {
        logger.log("gameAnswers size: " + pendingAnswers.size());
        return rx.Observable.from(pendingAnswers);
    }

    public rx.Observable<PublishAnswerResponse> createPublishObservable() {
        // The total is fixed when the observable is created, not when it is subscribed. Completion
        // is checked against this number.
        totalQuestions = pendingAnswers.size();
        publishingAnswers = new LinkedHashSet<>(pendingAnswers);
        publishing = true;
        return rx.Observable.create(
                PendingPublishAction.create(this)
        );
    }

    /*package*/ void publishPendingAnswers(final Subscriber<? super PublishAnswerResponse> subscriber) {
        // Sends one request per pending answer, in set order. All of them report to the same
        // subscriber and counter.
        getPendingAnswers()
                .subscribe(
                        PublishAnswerAction.create(this, subscriber)
                );
    }


    /*package*/
    final void publishAnswer(final Subscriber<? super PublishAnswerResponse> subscriber, PublishAnswerParams answerParams) {
        PublishAnswerRequest publishAnswerRequest =
                new PublishAnswerRequest(answerParams, new Callback() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((PublishAnswerResponse) o);
                    }

                    // completes the subscriber once every pending answer has been published
                    public void handleResponse(@NonNull PublishAnswerResponse response) {
                        // When subscriber.isUnsubscribed() returns true, the response is dropped and the
                        // counters stay as they are.
                        if (!subscriber.isUnsubscribed()) {
                            if (response.getSuccess()) {
                                publishedCount++;
                                logger.log("publishedCounter: " + publishedCount + ", totalQuestions: " + totalQuestions);
                                // With 3 pending answers, the first two successes each go to onNext.
                                // The third reaches the total, resets, and calls onCompleted.
                                if (publishedCount >= totalQuestions) {
                                    // finishPublishing runs before the subscriber is called, so state is
                                    // already cleared when its code runs.
                                    finishPublishing();
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onNext(response);
                                }
                            } else {
                                // One failed response clears every answer of this publish, including those
                                // not yet confirmed. The server message and code are passed on.
                                finishPublishing();
                                subscriber.onError(new Exception(response.getMessage() + ", code: " + response.getErrorMessageCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(IError error) {
                        // A transport error clears state the same way as a failed response.
                        finishPublishing();
                        subscriber.onError(new Exception(error.getErrorMessage()));
                    }

                });
        publishAnswerRequest.execute();
    }

    public int getPendingCount() {
        return pendingAnswers.size();
    }

    /**
     * Reached from success and from both failure paths; removes only the answers of this publish,
     * so answers added while it was running stay pending.
     */
    private void finishPublishing() {
        logger.log("finishPublishing()");
        publishedCount = 0;
        totalQuestions = 0;
        pendingAnswers.removeAll(publishingAnswers);
        publishing = false;
    }

    /**
     * Empties the pending set and counters.
     */
    public void reset() {
        logger.log("reset()");
        publishedCount = 0;
        totalQuestions = 0;
        pendingAnswers.clear();
        publishing = false;
    }

}
