package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;

import rx.Subscriber;

/**
 * One SubCategoryOffsetParams is bound at creation and the field is final. Every call with an Subscriber
 * therefore sends that same request through requestSubCategoryLeaderBoard.
 */
final class LoadSubCategoryBoardAction implements rx.Observable.OnSubscribe {
  private final RandomChallengeLoadingPresenter presenter;
  private final SubCategoryOffsetParams params;

  private LoadSubCategoryBoardAction(RandomChallengeLoadingPresenter presenter,
      SubCategoryOffsetParams params) {
    this.presenter = presenter;
    this.params = params;
  }

  public static rx.Observable.OnSubscribe create(RandomChallengeLoadingPresenter presenter,
      SubCategoryOffsetParams params) {
    return new LoadSubCategoryBoardAction(presenter,params);
  }

  @Override
  public void call(Object subscriber) {
    presenter.requestSubCategoryLeaderBoard(params,(Subscriber) subscriber);
  }
}
