package com.jalradex.onetrivia.app.android.mvp.home.loader;

import java.lang.invoke.LambdaForm$Hidden;

final class ErrorViewAction implements rx.c.b_2 {
  private final RandomChallengePresenter presenter;

  private ErrorViewAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengePresenter presenter) {
    return new ErrorViewAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object throwable) {
    // Every incoming error goes to logBlinkingError. An argument that is not a Throwable throws
    // ClassCastException at the cast instead.
    presenter.logBlinkingError((Throwable) throwable);
  }
}
