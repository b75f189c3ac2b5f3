package com.jalradex.onetrivia.app.android.ui.sections.random;

/**
 * Casts each emitted value to Void before passing it to onRetryClicked. A non-null value fails the
 * cast.
 */
final  class RandomChallengeLoadingCallback implements rx.functions.Action1 {
  private final RandomChallengeLoadingActivity activity;

  private RandomChallengeLoadingCallback(RandomChallengeLoadingActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RandomChallengeLoadingActivity activity) {
    return new RandomChallengeLoadingCallback(activity);
  }

  @Override public void call(Object value) {
    activity.onRetryClicked((Void) value);
  }
}
