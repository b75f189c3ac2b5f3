package com.jalradex.onetrivia.app.android.mvp.home.loader;

import java.lang.invoke.LambdaForm$Hidden;

final class IntegerAction implements rx.c.b_2 {
  private final RandomChallengePresenter presenter;

  private IntegerAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengePresenter presenter) {
    return new IntegerAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object position) {
    // The argument must be an Integer. Any other type throws ClassCastException before the
    // presenter is reached.
    presenter.loadUsersAtPosition((Integer) position);
  }
}
