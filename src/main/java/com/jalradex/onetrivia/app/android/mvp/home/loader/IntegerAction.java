/*
 * An Action1 casts each received value to Integer and passes it to notifyIndex on the bound
 * RandomChallengePresenter.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

final class IntegerAction implements rx.functions.Action1 {
  private final RandomChallengePresenter presenter;

  private IntegerAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengePresenter presenter) {
    return new IntegerAction(presenter);
  }

  @Override
  public void call(Object position) {
    // Any value that is not an Integer throws ClassCastException here.
    presenter.notifyIndex((Integer) position);
  }
}
