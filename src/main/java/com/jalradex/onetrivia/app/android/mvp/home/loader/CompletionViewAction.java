package com.jalradex.onetrivia.app.android.mvp.home.loader;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * This takes no argument, so it can only report that randomization has finished and never carries
 * its result.
 */
final class CompletionViewAction implements rx.c.a_2 {
  private final RandomChallengePresenter presenter;

  private CompletionViewAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.a_2 create(RandomChallengePresenter presenter) {
    return new CompletionViewAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call() {
    presenter.onRandomizationCompleted();
  }
}
