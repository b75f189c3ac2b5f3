package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithMessages;

/**
 * Forwards each loaded MatchResultsWithMessages to the presenter through handleMatchResults. The cast
 * throws on any other type.
 */
final class BindResultsAction implements rx.functions.Action1 {

  private final MatchResultsPresenter presenter;

  private BindResultsAction(MatchResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(MatchResultsPresenter presenter) {
    return new BindResultsAction(presenter);
  }

  @Override public void call(final Object results) {
    presenter.handleMatchResults((MatchResultsWithMessages) results);
  }
}
