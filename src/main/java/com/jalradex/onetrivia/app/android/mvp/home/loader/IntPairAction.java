package com.jalradex.onetrivia.app.android.mvp.home.loader;

import java.lang.invoke.LambdaForm$Hidden;

final class IntPairAction implements rx.c.b_2 {
  private final RandomChallengePresenter presenter;

  private IntPairAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengePresenter presenter) {
    return new IntPairAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object pair) {
    // Only an IntPair is accepted here. Anything else throws ClassCastException from the cast
    // before onPositionsLoaded runs.
    presenter.onPositionsLoaded((IntPair) pair);
  }
}
