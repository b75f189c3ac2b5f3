/*
 * An Action1 casts each received value to UserProfile and passes it to showRandomOpponent on the
 * RandomChallengeLoadingPresenter given to create.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

final class ProfileAction2 implements rx.functions.Action1 {
  private final RandomChallengeLoadingPresenter presenter;

  private ProfileAction2(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengeLoadingPresenter presenter) {
    return new ProfileAction2(presenter);
  }

  @Override
  public void call(Object profile) {
    // Any other value type throws ClassCastException before the presenter sees it.
    presenter.showRandomOpponent((UserProfile) profile);
  }
}
