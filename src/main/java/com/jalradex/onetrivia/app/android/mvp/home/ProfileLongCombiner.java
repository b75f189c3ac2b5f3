package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileLongCombiner implements rx.c.g {
  /**
   * The combiner holds no state, so getInstance hands out one shared instance wherever it is used.
   */
  private static final ProfileLongCombiner instance = new ProfileLongCombiner();

  private ProfileLongCombiner() {
  }

  public static rx.c.g getInstance() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object profile, Object value) {
    return RandomChallengeLoadingPresenter.keepProfile((UserProfile) profile,(Long) value);
  }
}
