/*
 * An RxJava Action1 that casts an emitted error to Throwable and hands it, with the presenter
 * given to create, to GuestResultsPresenter.access$6800.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class ProfileErrorAction implements Action1 {
  private final GuestResultsPresenter presenter;

  private ProfileErrorAction(GuestResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GuestResultsPresenter presenter) {
    return new ProfileErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    GuestResultsPresenter.access$6800(presenter, (Throwable) error);
  }
}
