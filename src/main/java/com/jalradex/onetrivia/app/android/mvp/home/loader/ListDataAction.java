/*
 * An Action1 casts each received value to RandomListsData and hands it to applyPageState on the
 * RandomChallengePresenter bound at creation.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

final class ListDataAction implements rx.functions.Action1 {
  private final RandomChallengePresenter presenter;

  private ListDataAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengePresenter presenter) {
    return new ListDataAction(presenter);
  }

  @Override
  public void call(Object data) {
    presenter.applyPageState((RandomListsData) data);
  }
}
