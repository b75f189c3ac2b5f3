/*
 * Rx Action1 that hands each emitted item, cast to PublishAnswerResponse, to the activity given to
 * create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;

import rx.functions.Action1;

/**
 * Uses the same cast as GameBasePublishCallback but sends the response to onAnswerPublished
 * instead.
 */
final class GameBaseAnswerCallback implements Action1 {
    private final GameBaseActivity activity;

    private GameBaseAnswerCallback(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GameBaseActivity activity) {
        return new GameBaseAnswerCallback(activity);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 accepts any Object, so a null passes through the cast while an item of
        // another type throws ClassCastException here.
        activity.onAnswerPublished((PublishAnswerResponse) o);
    }
}
