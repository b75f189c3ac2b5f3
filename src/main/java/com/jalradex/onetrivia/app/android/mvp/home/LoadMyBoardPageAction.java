/*
 * An OnSubscribe binds a presenter and one LeaderBoardMyParams at creation, so each subscription
 * runs requestMySubCategoryLeaderBoard with those same params and the new Subscriber.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;

import rx.Subscriber;

final class LoadMyBoardPageAction implements rx.Observable.OnSubscribe {
  private final RandomChallengeLoadingPresenter presenter;
  private final LeaderBoardMyParams params;

  private LoadMyBoardPageAction(RandomChallengeLoadingPresenter presenter, LeaderBoardMyParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.Observable.OnSubscribe create(RandomChallengeLoadingPresenter presenter,
      LeaderBoardMyParams params) {
    return new LoadMyBoardPageAction(presenter,params);
  }

  @Override
  public void call(Object subscriber) {
    // The Subscriber itself is passed on, so requestMySubCategoryLeaderBoard decides what it
    // receives; a non-Subscriber argument throws ClassCastException.
    presenter.requestMySubCategoryLeaderBoard(params,(Subscriber) subscriber);
  }
}
