package com.jalradex.onetrivia.app.android.mvp.home;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * This class keeps nothing except the presenter. Each call only reports that the categories delay
 * has completed.
 */
final class RefreshAction2 implements rx.c.a_2 {
  private final RandomChallengeLoadingPresenter presenter;

  private RefreshAction2(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.a_2 create(RandomChallengeLoadingPresenter presenter) {
    return new RefreshAction2(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call() {
    presenter.onCategoriesDelayCompleted();
  }
}
