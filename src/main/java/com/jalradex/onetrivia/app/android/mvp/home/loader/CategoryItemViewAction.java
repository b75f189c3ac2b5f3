package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import java.lang.invoke.LambdaForm$Hidden;

final class CategoryItemViewAction implements rx.c.b_2 {
  private final RandomChallengePresenter presenter;

  private CategoryItemViewAction(RandomChallengePresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.c.b_2 create(RandomChallengePresenter presenter) {
    return new CategoryItemViewAction(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object categoryItem) {
    // This does the same forwarding as CategoryItemAction2 but is bound to
    // RandomChallengePresenter. The cast throws ClassCastException for any other argument type.
    presenter.selectCategoryItem((BaseCategoryItem) categoryItem);
  }
}
