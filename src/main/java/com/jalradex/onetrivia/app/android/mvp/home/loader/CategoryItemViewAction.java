package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

final class CategoryItemViewAction implements rx.functions.Action1 {
  private final RandomChallengePresenter presenter;

  private CategoryItemViewAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengePresenter presenter) {
    return new CategoryItemViewAction(presenter);
  }

  @Override
  public void call(Object categoryItem) {
    // This highlights the item, bound to RandomChallengePresenter. The cast throws ClassCastException for any other argument type.
    presenter.highlightItem((BaseCategoryItem) categoryItem);
  }
}
