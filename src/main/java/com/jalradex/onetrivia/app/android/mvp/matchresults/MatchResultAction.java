/*
 * An RxJava Action1 that holds a GuestResultsPresenter, a match result and a user profile, all
 * fixed when create is called. For each emitted value, it casts the value to a Set and passes all
 * four to GuestResultsPresenter.access$4900. The constructor is private, so create is the only way
 * to build one.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

import java.util.Set;

import rx.functions.Action1;

final class MatchResultAction implements Action1 {
  private final GuestResultsPresenter presenter;
  private final MatchResult matchResult;
  private final UserProfile userProfile;

  private MatchResultAction(GuestResultsPresenter presenter, MatchResult matchResult, UserProfile userProfile) {
    this.presenter = presenter;
    this.matchResult = matchResult;
    this.userProfile = userProfile;
  }

  public static Action1 create(GuestResultsPresenter presenter, MatchResult matchResult, UserProfile userProfile) {
    return new MatchResultAction(presenter, matchResult, userProfile);
  }

  @Override
  public void call(Object value) {
    GuestResultsPresenter.access$4900(presenter, matchResult, userProfile, (Set) value);
  }
}
