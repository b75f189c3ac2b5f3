package com.jalradex.onetrivia.app.android.mvp.home.loader;

import java.lang.invoke.LambdaForm$Hidden;

final class ListDataAction implements rx.c.b_2 {
  private final RandomChallengePresenter presenter;

  private ListDataAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengePresenter presenter) {
    return new ListDataAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object data) {
    // The cast fails only on an argument that is not a RandomListsData. Its opponents list may
    // still be null.
    presenter.onInitialDataLoaded((RandomListsData) data);
  }
}
