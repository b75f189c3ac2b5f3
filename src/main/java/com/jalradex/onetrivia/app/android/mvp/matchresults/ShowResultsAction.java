/*
 * Success callback for the normal results subscription: it holds one GuestResultsPresenter and
 * sends each MatchResultsData through access$6600 to onResultsLoaded, so create makes a new
 * instance for each presenter.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsData;

final class ShowResultsAction implements rx.functions.Action1 {

  private final GuestResultsPresenter presenter;

  private ShowResultsAction(GuestResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(GuestResultsPresenter presenter) {
    return new ShowResultsAction(presenter);
  }

  @Override public void call(final Object resultsData) {
    GuestResultsPresenter.access$6600(presenter,((MatchResultsData) resultsData));
  }
}
