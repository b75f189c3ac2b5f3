/*
 * Wraps HomeFragment.onReadyToProceed as an RxJava Action0, a no-argument callback, so that
 * fragment method can be passed wherever Rx expects one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import rx.functions.Action0;

final class HomeFragmentRefreshAction
  implements Action0 {
  private final HomeFragment fragment;

  private HomeFragmentRefreshAction(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  public static Action0 create(HomeFragment homeFragment) {
    return new HomeFragmentRefreshAction(homeFragment);
  }

  @Override
  public void call() {
    fragment.onReadyToProceed();
  }
}
