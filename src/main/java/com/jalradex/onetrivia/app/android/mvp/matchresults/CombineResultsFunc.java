/*
 * Stateless shared Func3 that casts its inputs to a MatchResultsData and two Lists and returns
 * MatchResultsPresenter.combineMatchResults of them in the same order, so any other input type
 * throws ClassCastException.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsData;

import java.util.List;

final class CombineResultsFunc implements rx.functions.Func3 {

  private static final CombineResultsFunc instance = new CombineResultsFunc();

  private CombineResultsFunc() {

  }

  public static rx.functions.Func3 get() {
    return instance;
  }

  @Override public Object call(final Object resultsData, final Object firstList, final Object secondList) {
    return MatchResultsPresenter.combineMatchResults(
        ((MatchResultsData) resultsData),
        ((List) firstList),
        ((List) secondList));
  }
}
