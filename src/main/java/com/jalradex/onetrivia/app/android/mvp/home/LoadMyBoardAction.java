package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;

import rx.Subscriber;

final class LoadMyBoardAction implements rx.Observable.OnSubscribe {
  private final RandomChallengeLoadingPresenter presenter;
  private final LeaderBoardMyParams params;

  private LoadMyBoardAction(RandomChallengeLoadingPresenter presenter, LeaderBoardMyParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.Observable.OnSubscribe create(RandomChallengeLoadingPresenter presenter,
      LeaderBoardMyParams params) {
    return new LoadMyBoardAction(presenter,params);
  }

  @Override
  public void call(Object subscriber) {
    // The params fixed at creation are reused on every call, so each call sends the same
    // my-category request for the Subscriber passed in.
    presenter.requestMyCategoryLeaderBoard(params,(Subscriber) subscriber);
  }
}
