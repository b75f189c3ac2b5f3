package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;

import java.lang.invoke.LambdaForm$Hidden;

import rx.h_2;

final class LoadMyBoardPageAction implements rx.c_2.a_2 {
  private final RandomChallengeLoadingPresenter presenter;
  private final LeaderBoardMyParams params;

  private LoadMyBoardPageAction(RandomChallengeLoadingPresenter presenter, LeaderBoardMyParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.c_2.a_2 create(RandomChallengeLoadingPresenter presenter,
      LeaderBoardMyParams params) {
    return new LoadMyBoardPageAction(presenter,params);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object subscriber) {
    // This takes LeaderBoardMyParams like LoadMyBoardAction but calls
    // requestMySubCategoryLeaderBoard, so the two classes are not interchangeable despite sharing
    // the parameter type.
    presenter.requestMySubCategoryLeaderBoard(params,(h_2) subscriber);
  }
}
