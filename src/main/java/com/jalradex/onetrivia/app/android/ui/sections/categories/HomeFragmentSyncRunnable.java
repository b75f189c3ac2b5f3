/*
 * Wraps HomeFragment.hideProgress in a Runnable, so hiding the fragment's progress can be passed
 * wherever a Runnable is accepted.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

final class HomeFragmentSyncRunnable
  implements Runnable {
  private final HomeFragment fragment;

  private HomeFragmentSyncRunnable(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  public static Runnable create(HomeFragment homeFragment) {
    return new HomeFragmentSyncRunnable(homeFragment);
  }

  @Override
  public void run() {
    fragment.hideProgress();
  }
}
