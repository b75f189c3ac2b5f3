package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Binds one presenter for the static mapStats, so create a new instance per owner. The input must
 * be a UserProfile.
 */
final class ProfileStatsMapper implements rx.c.f {
    private final RandomChallengePresenter owner;

    private ProfileStatsMapper(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.c.f create(RandomChallengePresenter owner) {
        return new ProfileStatsMapper(owner);
    }

    @Override
    public Object call(Object profile) {
        return RandomChallengePresenter.mapStats(owner, (UserProfile) profile);
    }
}
