package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Returns nothing: each UserProfile is handed, with the bound presenter, to highlightProfile for its
 * side effects.
 */
final class ProfileSubscriber implements rx.functions.Action1 {
    private final RandomChallengePresenter owner;

    private ProfileSubscriber(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(RandomChallengePresenter owner) {
        return new ProfileSubscriber(owner);
    }

    @Override
    public void call(Object profile) {
        owner.highlightProfile((UserProfile) profile);
    }
}
