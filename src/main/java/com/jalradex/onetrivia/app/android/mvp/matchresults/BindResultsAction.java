package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithMessages;

/**
 * Forwards each loaded MatchResultsWithMessages to the presenter through access$9000. The cast
 * throws on any other type.
 */
final class BindResultsAction implements rx.c.b_2 {

  private final MatchResultsPresenter presenter;

  private BindResultsAction(MatchResultsPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(MatchResultsPresenter presenter) {
    return new BindResultsAction(presenter);
  }

  @Override public void call(final Object results) {
    MatchResultsPresenter.access$9000(presenter,((MatchResultsWithMessages) results));
  }
}
