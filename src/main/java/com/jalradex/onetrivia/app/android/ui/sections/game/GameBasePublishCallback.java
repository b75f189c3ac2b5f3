package com.jalradex.onetrivia.app.android.ui.sections.game;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;

import rx.functions.Action1;

/**
 * Casts each emitted item to PublishAnswerResponse and passes it to onPublishAnswer. Other
 * types fail the cast.
 */
final class GameBasePublishCallback implements Action1 {
    private final GameBaseActivity activity;

    private GameBasePublishCallback(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GameBaseActivity activity) {
        return new GameBasePublishCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onPublishAnswer((PublishAnswerResponse) o);
    }
}
