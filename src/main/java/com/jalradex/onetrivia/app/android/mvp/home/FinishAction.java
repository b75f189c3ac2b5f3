/*
 * An Action0 holding one RandomChallengeLoadingPresenter forwards every call to its
 * onItemsEmittingCompleted; instances come only from create because the constructor is private.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

final class FinishAction implements rx.functions.Action0 {
  private final RandomChallengeLoadingPresenter presenter;

  private FinishAction(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action0 create(RandomChallengeLoadingPresenter presenter) {
    return new FinishAction(presenter);
  }

  @Override
  public void call() {
    presenter.onItemsEmittingCompleted();
  }
}
