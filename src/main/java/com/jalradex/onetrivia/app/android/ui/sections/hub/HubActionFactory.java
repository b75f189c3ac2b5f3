package com.jalradex.onetrivia.app.android.ui.sections.hub;

import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;

import rx.functions.Action0;

/**
 * Adapts a fragment and an activity into an Rx Action0, so a callback can open the results screen
 * from that activity through the fragment's onImageCompleted.
 */
final class HubActionFactory implements Action0 {
    private final ChallengeHubFragment fragment;
    private final BaseScreenActivity action;

    private HubActionFactory(ChallengeHubFragment fragment, BaseScreenActivity action) {
        this.fragment = fragment;
        this.action = action;
    }

    public static Action0 create(ChallengeHubFragment fragment, BaseScreenActivity action) {
        return new HubActionFactory(fragment, action);
    }

    @Override
    public void call() {
        fragment.onImageCompleted(action);
    }
}
