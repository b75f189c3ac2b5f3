package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;

import java.lang.invoke.LambdaForm$Hidden;

import rx.h_2;

final class LoadOffsetAction implements rx.c_2.a_2 {
  private final RandomChallengeLoadingPresenter presenter;
  private final OffsetParams params;

  private LoadOffsetAction(RandomChallengeLoadingPresenter presenter, OffsetParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.c_2.a_2 create(RandomChallengeLoadingPresenter presenter,
      OffsetParams params) {
    return new LoadOffsetAction(presenter,params);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object subscriber) {
    // The argument is cast to h_2 without a check, so anything else throws ClassCastException
    // before the global leaderboard request starts.
    presenter.requestGlobalLeaderBoard(params,(h_2) subscriber);
  }
}
