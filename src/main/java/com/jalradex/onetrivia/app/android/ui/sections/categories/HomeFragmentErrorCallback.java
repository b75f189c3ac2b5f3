/*
 * Adapts an RxJava Action1 to HomeFragment.onGoogleAuthError, casting each received object to
 * Throwable; any other type throws ClassCastException before the fragment is reached.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import rx.functions.Action1;

final class HomeFragmentErrorCallback
  implements Action1 {
  private final HomeFragment fragment;

  private HomeFragmentErrorCallback(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  public static Action1 create(HomeFragment homeFragment) {
    return new HomeFragmentErrorCallback(homeFragment);
  }

  @Override
  public void call(Object object) {
    fragment.onGoogleAuthError((Throwable) object);
  }
}
