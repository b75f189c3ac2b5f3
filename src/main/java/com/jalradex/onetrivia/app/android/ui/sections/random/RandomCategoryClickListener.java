package com.jalradex.onetrivia.app.android.ui.sections.random;

import android.view.View;

/**
 * Passes each click on to onFavoriteClicked with the category view and the clicked view.
 */
final  class RandomCategoryClickListener implements View.OnClickListener {
  private final RandomCategoryView categoryView;

  private RandomCategoryClickListener(RandomCategoryView categoryView) {
    this.categoryView = categoryView;
  }

  public static View.OnClickListener create(RandomCategoryView categoryView) {
    return new RandomCategoryClickListener(categoryView);
  }

  @Override public void onClick(View view) {
    categoryView.onFavoriteClicked(view);
  }
}
