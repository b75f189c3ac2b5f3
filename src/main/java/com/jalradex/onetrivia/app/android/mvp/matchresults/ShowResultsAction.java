package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsData;

/**
 * Used on the non-rotated path. access$6600 also calls onResultsLoaded, so both paths render
 * results the same way.
 */
final class ShowResultsAction implements rx.c.b_2 {

  private final GuestResultsPresenter presenter;

  private ShowResultsAction(GuestResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(GuestResultsPresenter presenter) {
    return new ShowResultsAction(presenter);
  }

  @Override public void call(final Object resultsData) {
    GuestResultsPresenter.access$6600(presenter,((MatchResultsData) resultsData));
  }
}
