package com.jalradex.onetrivia.app.android.mvp.home;

import java.lang.invoke.LambdaForm$Hidden;

final class ErrorAction2 implements rx.c.b_2 {
  private final RandomChallengeLoadingPresenter presenter;

  private ErrorAction2(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengeLoadingPresenter presenter) {
    return new ErrorAction2(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object throwable) {
    // The cast to Throwable is unchecked, so an argument of another type throws ClassCastException
    // here instead of being logged.
    presenter.logRandomParamsError((Throwable) throwable);
  }
}
