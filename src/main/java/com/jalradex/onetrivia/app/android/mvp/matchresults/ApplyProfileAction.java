package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithMessages;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Holds one MatchResultsWithMessages and hands it, with each incoming UserProfile, to
 * applyOpponentProfile.
 * Because of that held data, create builds a new instance every time.
 */
final class ApplyProfileAction implements rx.functions.Action1 {

  private final MatchResultsPresenter presenter;

  private final MatchResultsWithMessages data;

  private ApplyProfileAction(MatchResultsPresenter presenter, MatchResultsWithMessages data) {
    this.presenter = presenter;
    this.data = data;
  }

  public static rx.functions.Action1 create(MatchResultsPresenter presenter,
      MatchResultsWithMessages data) {
    return new ApplyProfileAction(presenter, data);
  }

  @Override public void call(final Object profile) {
    presenter.applyOpponentProfile(data, (UserProfile) profile);
  }
}
