package com.jalradex.onetrivia.app.android.mvp.home.loader;

final class ErrorViewAction implements rx.functions.Action1 {
  private final RandomChallengePresenter presenter;

  private ErrorViewAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengePresenter presenter) {
    return new ErrorViewAction(presenter);
  }

  @Override
  public void call(Object throwable) {
    // Every incoming error goes to logError. An argument that is not a Throwable throws
    // ClassCastException at the cast instead.
    presenter.logError((Throwable) throwable);
  }
}
