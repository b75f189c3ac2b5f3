/*
 * A stateless Func2 reused through a single static instance casts its two arguments to UserProfile
 * and Long and returns RandomChallengeLoadingPresenter.keepProfile's result for them.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

final class ProfileLongCombiner implements rx.functions.Func2 {
  private static final ProfileLongCombiner instance = new ProfileLongCombiner();

  private ProfileLongCombiner() {
  }

  public static rx.functions.Func2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object profile, Object value) {
    return RandomChallengeLoadingPresenter.keepProfile((UserProfile) profile,(Long) value);
  }
}
