package com.jalradex.onetrivia.app.android.mvp.matchresults;

/**
 * One shared instance with no state. Opponent profile failures only go to logOpponentProfileError.
 */
final class LogLoadErrorAction implements rx.c.b_2 {

  private static final LogLoadErrorAction instance = new LogLoadErrorAction();

  private LogLoadErrorAction() {

  }

  public static rx.c.b_2 get() {
    return instance;
  }

  @Override public void call(final Object error) {
    MatchResultsPresenter.logOpponentProfileError(((Throwable) error));
  }
}
