/*
 * Wraps one RandomChallengeLoadingPresenter in an Action0 so that each call forwards to its
 * onChosenCategoryItemCompleted; the private constructor leaves create as the only way to build
 * one.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

final class CompletionAction implements rx.functions.Action0 {
  private final RandomChallengeLoadingPresenter presenter;

  private CompletionAction(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action0 create(RandomChallengeLoadingPresenter presenter) {
    return new CompletionAction(presenter);
  }

  @Override
  public void call() {
    presenter.onChosenCategoryItemCompleted();
  }
}
