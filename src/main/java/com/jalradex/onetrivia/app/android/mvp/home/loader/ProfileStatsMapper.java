package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Binds one presenter for its matchesOpponentById, so create a new instance per owner. The input must
 * be a UserProfile.
 */
final class ProfileStatsMapper implements rx.functions.Func1 {
    private final RandomChallengePresenter owner;

    private ProfileStatsMapper(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(RandomChallengePresenter owner) {
        return new ProfileStatsMapper(owner);
    }

    @Override
    public Object call(Object profile) {
        return owner.matchesOpponentById((UserProfile) profile);
    }
}
