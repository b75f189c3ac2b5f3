/*
 * An Action0 calls pushViewState on the RandomChallengePresenter given to create, once per
 * invocation, and holds no other state.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

final class CompletionViewAction implements rx.functions.Action0 {
  private final RandomChallengePresenter presenter;

  private CompletionViewAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action0 create(RandomChallengePresenter presenter) {
    return new CompletionViewAction(presenter);
  }

  @Override
  public void call() {
    presenter.pushViewState();
  }
}
