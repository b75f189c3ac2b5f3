package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Binds one presenter for its getUserIndex. The input must be a UserProfile, or the cast throws.
 */
final class ProfileRankMapper implements rx.functions.Func1 {
    private final RandomChallengePresenter owner;

    private ProfileRankMapper(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(RandomChallengePresenter owner) {
        return new ProfileRankMapper(owner);
    }

    @Override
    public Object call(Object profile) {
        return owner.getUserIndex((UserProfile) profile);
    }
}
