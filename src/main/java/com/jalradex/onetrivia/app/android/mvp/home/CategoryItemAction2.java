package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import java.lang.invoke.LambdaForm$Hidden;

final class CategoryItemAction2 implements rx.c.b_2 {
  private final RandomChallengeLoadingPresenter presenter;

  private CategoryItemAction2(RandomChallengeLoadingPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengeLoadingPresenter presenter) {
    return new CategoryItemAction2(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object categoryItem) {
    // The cast is unchecked, so an argument that is not a BaseCategoryItem throws
    // ClassCastException, while null reaches the presenter unchanged.
    presenter.selectCategoryItem((BaseCategoryItem) categoryItem);
  }
}
