/*
 * Adapts an RxJava Action1 to HomeFragment.onMessage, casting each received object to String; any
 * other type throws ClassCastException before the fragment is reached.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import rx.functions.Action1;

final class HomeFragmentCategoryCallback
  implements Action1 {
  private final HomeFragment fragment;

  private HomeFragmentCategoryCallback(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  public static Action1 create(HomeFragment homeFragment) {
    return new HomeFragmentCategoryCallback(homeFragment);
  }

  @Override
  public void call(Object object) {
    fragment.onMessage((String) object);
  }
}
