package com.jalradex.onetrivia.app.android.mvp.home;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * This class keeps nothing except the presenter. Each call reports that handling of the chosen
 * category item has completed.
 */
final class CompletionAction implements rx.c.a_2 {
  private final RandomChallengeLoadingPresenter presenter;

  private CompletionAction(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.a_2 create(RandomChallengeLoadingPresenter presenter) {
    return new CompletionAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call() {
    presenter.onChosenCategoryItemCompleted();
  }
}
