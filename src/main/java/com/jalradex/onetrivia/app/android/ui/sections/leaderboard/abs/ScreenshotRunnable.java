/*
 * A Runnable that calls takeScreenshotAt on the fragment for one fixed adapter position;
 * scheduleScreenshot posts one on a Handler with a 50 ms delay.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs;

final class ScreenshotRunnable implements Runnable {
  private final BaseLeaderboardFragment fragment;
  private final int position;

  private ScreenshotRunnable(BaseLeaderboardFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  public static Runnable create(BaseLeaderboardFragment fragment, int position) {
    return new ScreenshotRunnable(fragment, position);
  }

  @Override public void run() {
    fragment.takeScreenshotAt(position);
  }
}
