/*
 * Wraps HomeFragment.showProgress in a Runnable, so showing the fragment's progress can be passed
 * wherever a Runnable is accepted.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

final class HomeFragmentTabRunnable
  implements Runnable {
  private final HomeFragment fragment;

  private HomeFragmentTabRunnable(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  public static Runnable create(HomeFragment homeFragment) {
    return new HomeFragmentTabRunnable(homeFragment);
  }

  @Override
  public void run() {
    fragment.showProgress();
  }
}
