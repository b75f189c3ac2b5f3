package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;

import java.lang.invoke.LambdaForm$Hidden;

import rx.h_2;

/**
 * One SubCategoryOffsetParams is bound at creation and the field is final. Every call with an h_2
 * therefore sends that same request through requestSubCategoryLeaderBoard.
 */
final class LoadSubCategoryBoardAction implements rx.c_2.a_2 {
  private final RandomChallengeLoadingPresenter presenter;
  private final SubCategoryOffsetParams params;

  private LoadSubCategoryBoardAction(RandomChallengeLoadingPresenter presenter,
      SubCategoryOffsetParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.c_2.a_2 create(RandomChallengeLoadingPresenter presenter,
      SubCategoryOffsetParams params) {
    return new LoadSubCategoryBoardAction(presenter,params);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object subscriber) {
    presenter.requestSubCategoryLeaderBoard(params,(h_2) subscriber);
  }
}
