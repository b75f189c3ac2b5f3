/*
 * An Action1 bound to one RandomChallengeLoadingPresenter forwards each value it receives, cast to
 * Throwable, to logRandomParamsError.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

final class ErrorAction2 implements rx.functions.Action1 {
  private final RandomChallengeLoadingPresenter presenter;

  private ErrorAction2(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengeLoadingPresenter presenter) {
    return new ErrorAction2(presenter);
  }

  @Override
  public void call(Object throwable) {
    // A non-Throwable argument throws ClassCastException instead of being logged.
    presenter.logRandomParamsError((Throwable) throwable);
  }
}
