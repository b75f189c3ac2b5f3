package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;

import rx.Subscriber;

final class LoadOffsetAction implements rx.Observable.OnSubscribe {
  private final RandomChallengeLoadingPresenter presenter;
  private final OffsetParams params;

  private LoadOffsetAction(RandomChallengeLoadingPresenter presenter, OffsetParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.Observable.OnSubscribe create(RandomChallengeLoadingPresenter presenter,
      OffsetParams params) {
    return new LoadOffsetAction(presenter,params);
  }

  @Override
  public void call(Object subscriber) {
    // The argument is cast to Subscriber without a check, so anything else throws ClassCastException
    // before the global leaderboard request starts.
    presenter.requestGlobalLeaderBoard(params,(Subscriber) subscriber);
  }
}
