package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SimplifiedMessage;

/**
 * One shared instance with no state. It hands each SimplifiedMessage to
 * MatchResultsPresenter.logSmackTalkMessageValue and holds no presenter.
 */
final class ShowPlayerAction implements rx.functions.Action1 {

  private static final ShowPlayerAction instance = new ShowPlayerAction();

  private ShowPlayerAction() {

  }

  public static rx.functions.Action1 get() {
    return instance;
  }

  @Override public void call(final Object message) {
    MatchResultsPresenter.logSmackTalkMessageValue(((SimplifiedMessage) message));
  }
}
