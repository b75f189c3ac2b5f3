/*
 * Holds one loading activity and, when run, calls its resetForRetry, so the reset can be handed to
 * any code that accepts a plain Runnable.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

final  class RandomChallengeResetRunnable implements Runnable {
  private final RandomChallengeLoadingActivity activity;

  private RandomChallengeResetRunnable(RandomChallengeLoadingActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(RandomChallengeLoadingActivity activity) {
    return new RandomChallengeResetRunnable(activity);
  }

  @Override public void run() {
    activity.resetForRetry();
  }
}
