package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Binds one presenter for its getShiftedUserIndex, so create a new instance per owner. The input must
 * be a UserProfile.
 */
final class ProfileCoinsMapper implements rx.functions.Func1 {
    private final RandomChallengePresenter owner;

    private ProfileCoinsMapper(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(RandomChallengePresenter owner) {
        return new ProfileCoinsMapper(owner);
    }

    @Override
    public Object call(Object profile) {
        return owner.getShiftedUserIndex((UserProfile) profile);
    }
}
