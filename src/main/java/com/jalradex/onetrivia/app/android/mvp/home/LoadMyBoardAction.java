package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;

import java.lang.invoke.LambdaForm$Hidden;

import rx.h_2;

final class LoadMyBoardAction implements rx.c_2.a_2 {
  private final RandomChallengeLoadingPresenter presenter;
  private final LeaderBoardMyParams params;

  private LoadMyBoardAction(RandomChallengeLoadingPresenter presenter, LeaderBoardMyParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.c_2.a_2 create(RandomChallengeLoadingPresenter presenter,
      LeaderBoardMyParams params) {
    return new LoadMyBoardAction(presenter,params);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object subscriber) {
    // The params fixed at creation are reused on every call, so each call sends the same
    // my-category request for the h_2 passed in.
    presenter.requestMyCategoryLeaderBoard(params,(h_2) subscriber);
  }
}
