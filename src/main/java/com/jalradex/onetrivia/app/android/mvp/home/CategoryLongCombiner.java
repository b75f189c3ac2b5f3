/*
 * A stateless Func2 shared through one static instance pairs a BaseCategoryItem with a Long and
 * returns whatever RandomChallengeLoadingPresenter.keepItem returns for them.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

final class CategoryLongCombiner implements rx.functions.Func2 {
  private static final CategoryLongCombiner instance = new CategoryLongCombiner();

  private CategoryLongCombiner() {
  }

  public static rx.functions.Func2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object categoryItem, Object value) {
    // Argument order matters: the item comes first and the Long second.
    return RandomChallengeLoadingPresenter.keepItem((BaseCategoryItem) categoryItem,(Long) value);
  }
}
