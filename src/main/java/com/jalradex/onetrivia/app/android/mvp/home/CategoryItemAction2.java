/*
 * Adapts an RxJava Action1 so each emitted value is cast to BaseCategoryItem and handed to
 * selectCategoryItem on the RandomChallengeLoadingPresenter bound at creation.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

final class CategoryItemAction2 implements rx.functions.Action1 {
  private final RandomChallengeLoadingPresenter presenter;

  private CategoryItemAction2(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(RandomChallengeLoadingPresenter presenter) {
    return new CategoryItemAction2(presenter);
  }

  @Override
  public void call(Object categoryItem) {
    // A value of any other type throws ClassCastException here, before the presenter is called.
    presenter.selectCategoryItem((BaseCategoryItem) categoryItem);
  }
}
