package com.jalradex.onetrivia.app.android.mvp.home;

import java.lang.invoke.LambdaForm$Hidden;

final class FinishAction implements rx.c.a_2 {
  private final RandomChallengeLoadingPresenter presenter;

  private FinishAction(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.a_2 create(RandomChallengeLoadingPresenter presenter) {
    return new FinishAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call() {
    // This takes no arguments and so carries no result. Only the fact that emitting has finished
    // is reported.
    presenter.onItemsEmittingCompleted();
  }
}
