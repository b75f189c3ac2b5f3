/*
 * Wraps a HomeFragment7 in a Runnable whose run calls runAfterFavouriteChange, so that step can be
 * passed wherever a Runnable is accepted.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

final class HomeFragment7Runnable
  implements Runnable {
  private final HomeFragment7 task;

  private HomeFragment7Runnable(HomeFragment7 afterGenreChange) {
    task = afterGenreChange;
  }

  public static Runnable create(HomeFragment7 afterGenreChange) {
    return new HomeFragment7Runnable(afterGenreChange);
  }

  @Override
  public void run() {
    task.runAfterFavouriteChange();
  }
}
