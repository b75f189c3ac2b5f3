/*
 * Stateless shared Func3 that casts its three inputs to two SimplifiedMessage values and a List
 * and returns what MatchResultsPresenter.combineSmackTalkMessages builds from them, so a wrong
 * input type fails at the cast.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SimplifiedMessage;

import java.util.List;

final class CombinePlayersFunc implements rx.functions.Func3 {

  private static final CombinePlayersFunc instance = new CombinePlayersFunc();

  private CombinePlayersFunc() {

  }

  public static rx.functions.Func3 get() {
    return instance;
  }

  @Override public Object call(final Object first, final Object second, final Object messages) {
    return MatchResultsPresenter.combineSmackTalkMessages(
        ((SimplifiedMessage) first),
        ((SimplifiedMessage) second),
        ((List) messages));
  }
}
