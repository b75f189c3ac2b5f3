/*
 * An Action0 bound to one RandomChallengeLoadingPresenter invokes its onCategoriesDelayCompleted
 * on each call; create is the only way to build one, since the constructor is private.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

final class RefreshAction2 implements rx.functions.Action0 {
  private final RandomChallengeLoadingPresenter presenter;

  private RefreshAction2(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action0 create(RandomChallengeLoadingPresenter presenter) {
    return new RefreshAction2(presenter);
  }

  @Override
  public void call() {
    presenter.onCategoriesDelayCompleted();
  }
}
