package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import java.lang.invoke.LambdaForm$Hidden;

final class CategoryLongCombiner implements rx.c.g {
  private static final CategoryLongCombiner instance = new CategoryLongCombiner();

  private CategoryLongCombiner() {
  }

  public static rx.c.g getInstance() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object categoryItem, Object value) {
    // Both casts are unchecked, and the Long is passed on boxed, so a null value is not unboxed in
    // this method.
    return RandomChallengeLoadingPresenter.keepItem((BaseCategoryItem) categoryItem,(Long) value);
  }
}
