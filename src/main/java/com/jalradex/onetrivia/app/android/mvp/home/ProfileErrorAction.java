/*
 * An Action1 routes each received Throwable to logChosenItemError on the bound presenter.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

final class ProfileErrorAction implements rx.functions.Action1 {
  private final RandomChallengeLoadingPresenter presenter;

  private ProfileErrorAction(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengeLoadingPresenter presenter) {
    return new ProfileErrorAction(presenter);
  }

  @Override
  public void call(Object throwable) {
    // The unchecked cast throws ClassCastException for a non-Throwable, so nothing is logged in
    // that case.
    presenter.logChosenItemError((Throwable) throwable);
  }
}
