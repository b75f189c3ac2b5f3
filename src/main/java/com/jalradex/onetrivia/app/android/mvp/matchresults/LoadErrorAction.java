/*
 * An RxJava Action1 that casts an emitted error to Throwable and hands it, with the presenter
 * given to create, to GuestResultsPresenter.access$6700.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class LoadErrorAction implements Action1 {
  private final GuestResultsPresenter presenter;

  private LoadErrorAction(GuestResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GuestResultsPresenter presenter) {
    return new LoadErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    GuestResultsPresenter.access$6700(presenter, (Throwable) error);
  }
}
