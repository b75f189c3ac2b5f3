/*
 * Success callback used after a rotation: it holds one GuestResultsPresenter and passes each
 * MatchResultsData through access$4400 to onResultsLoaded, the same handler ShowResultsAction
 * reaches, so both paths draw the results the same way.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsData;

final class ShowRotatedResultsAction implements rx.functions.Action1 {

  private final GuestResultsPresenter presenter;

  private ShowRotatedResultsAction(GuestResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(GuestResultsPresenter presenter) {
    return new ShowRotatedResultsAction(presenter);
  }

  @Override public void call(final Object resultsData) {
    GuestResultsPresenter.access$4400(presenter,((MatchResultsData) resultsData));
  }
}
