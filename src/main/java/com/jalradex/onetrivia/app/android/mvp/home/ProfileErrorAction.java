package com.jalradex.onetrivia.app.android.mvp.home;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileErrorAction implements rx.c.b_2 {
  private final RandomChallengeLoadingPresenter presenter;

  private ProfileErrorAction(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengeLoadingPresenter presenter) {
    return new ProfileErrorAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object throwable) {
    // Errors on this path go to logChosenItemError, not to logRandomParamsError. An argument that
    // is not a Throwable fails the cast.
    presenter.logChosenItemError((Throwable) throwable);
  }
}
