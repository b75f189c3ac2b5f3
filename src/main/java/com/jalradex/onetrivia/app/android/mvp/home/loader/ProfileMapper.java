package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Binds one presenter so its matchesRandomOpponent can work. The input must be a UserProfile.
 */
final class ProfileMapper implements rx.functions.Func1 {
    private final RandomChallengePresenter owner;

    private ProfileMapper(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(RandomChallengePresenter owner) {
        return new ProfileMapper(owner);
    }

    @Override
    public Object call(Object profile) {
        return owner.matchesRandomOpponent((UserProfile) profile);
    }
}
