package com.jalradex.onetrivia.app.android.ui.sections.random;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

/**
 * Captures the activity and one category item at creation. When run, passes both unchanged to
 * setCategory.
 */
final  class RandomChallengeItemRunnable implements Runnable {
  private final RandomChallengeLoadingActivity activity;
  private final BaseCategoryItem item;

  private RandomChallengeItemRunnable(RandomChallengeLoadingActivity activity, BaseCategoryItem item) {
    this.activity = activity;
    this.item = item;
  }

  public static Runnable create(RandomChallengeLoadingActivity activity, BaseCategoryItem item) {
    return new RandomChallengeItemRunnable(activity, item);
  }

  @Override public void run() {
    activity.setCategory(item);
  }
}
