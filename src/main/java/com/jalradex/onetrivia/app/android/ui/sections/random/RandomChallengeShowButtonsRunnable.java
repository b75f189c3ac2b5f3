/*
 * Holds one loading activity and, when run, calls its showChallengeButtons, so revealing the
 * challenge buttons can be queued wherever a plain Runnable is accepted.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

final  class RandomChallengeShowButtonsRunnable implements Runnable {
  private final RandomChallengeLoadingActivity activity;

  private RandomChallengeShowButtonsRunnable(RandomChallengeLoadingActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(RandomChallengeLoadingActivity activity) {
    return new RandomChallengeShowButtonsRunnable(activity);
  }

  @Override public void run() {
    activity.showChallengeButtons();
  }
}
