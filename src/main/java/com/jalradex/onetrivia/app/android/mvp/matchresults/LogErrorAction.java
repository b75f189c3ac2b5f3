package com.jalradex.onetrivia.app.android.mvp.matchresults;

/**
 * One shared instance with no state. It passes a load failure to logResultsLoadError and holds
 * no presenter.
 */
final class LogErrorAction implements rx.functions.Action1 {

  private static final LogErrorAction instance = new LogErrorAction();

  private LogErrorAction() {

  }

  public static rx.functions.Action1 get() {
    return instance;
  }

  @Override public void call(final Object error) {
    MatchResultsPresenter.logResultsLoadError(((Throwable) error));
  }
}
