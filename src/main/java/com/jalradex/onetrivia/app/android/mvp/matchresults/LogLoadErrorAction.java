/*
 * Single stateless instance that casts each error to Throwable and passes it to
 * MatchResultsPresenter.logOpponentProfileError, holding no presenter.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

final class LogLoadErrorAction implements rx.functions.Action1 {

  private static final LogLoadErrorAction instance = new LogLoadErrorAction();

  private LogLoadErrorAction() {

  }

  public static rx.functions.Action1 get() {
    return instance;
  }

  @Override public void call(final Object error) {
    MatchResultsPresenter.logOpponentProfileError(((Throwable) error));
  }
}
