/*
 * Holds one loading activity and, when run, calls its refreshUsers with no arguments, so the
 * refresh can be posted or scheduled as a plain Runnable.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

final  class RandomChallengeRefreshRunnable implements Runnable {
  private final RandomChallengeLoadingActivity activity;

  private RandomChallengeRefreshRunnable(RandomChallengeLoadingActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(RandomChallengeLoadingActivity activity) {
    return new RandomChallengeRefreshRunnable(activity);
  }

  @Override public void run() {
    activity.refreshUsers();
  }
}
