package com.jalradex.onetrivia.app.android.mvp.matchresults;

/**
 * One shared instance with no state. It passes a load failure to logResultsLoadFailure and holds
 * no presenter.
 */
final class LogErrorAction implements rx.c.b_2 {

  private static final LogErrorAction instance = new LogErrorAction();

  private LogErrorAction() {

  }

  public static rx.c.b_2 get() {
    return instance;
  }

  @Override public void call(final Object error) {
    MatchResultsPresenter.logResultsLoadFailure(((Throwable) error));
  }
}
