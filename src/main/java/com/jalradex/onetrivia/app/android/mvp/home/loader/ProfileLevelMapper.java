package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Binds one presenter for its matchesOpponentByProfile, so create a new instance per owner. The input must
 * be a UserProfile.
 */
final class ProfileLevelMapper implements rx.functions.Func1 {
    private final RandomChallengePresenter owner;

    private ProfileLevelMapper(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(RandomChallengePresenter owner) {
        return new ProfileLevelMapper(owner);
    }


    @Override
    public Object call(Object profile) {
        return owner.matchesOpponentByProfile((UserProfile) profile);
    }
}
