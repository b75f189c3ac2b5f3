package com.jalradex.onetrivia.app.android.mvp.home.loader;

final class IntPairAction implements rx.functions.Action1 {
  private final RandomChallengePresenter presenter;

  private IntPairAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengePresenter presenter) {
    return new IntPairAction(presenter);
  }

  @Override
  public void call(Object pair) {
    // Only a RandomIndexes is accepted here. Anything else throws ClassCastException from the cast
    // before onRandomIndexesLoaded runs.
    presenter.onRandomIndexesLoaded((RandomIndexes) pair);
  }
}
