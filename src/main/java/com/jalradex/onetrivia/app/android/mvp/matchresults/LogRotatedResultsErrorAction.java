/*
 * Error callback for the rotated results subscription in GuestResultsPresenter: it holds one
 * presenter and sends each Throwable through access$5800 to onResultsFailure, which only logs it.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

final class LogRotatedResultsErrorAction implements rx.functions.Action1 {

  private final GuestResultsPresenter presenter;

  private LogRotatedResultsErrorAction(GuestResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(GuestResultsPresenter presenter) {
    return new LogRotatedResultsErrorAction(presenter);
  }

  @Override public void call(final Object error) {
    GuestResultsPresenter.access$5800(presenter,((Throwable) error));
  }
}
