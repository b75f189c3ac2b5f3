/*
 * Forwards a click to HomeFragment.onQuickSettingsFreeCoins with the clicked view, letting that
 * fragment method act as a View.OnClickListener built through the static create method.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import android.view.View;

final class HomeFragmentSecondClickListener
  implements View.OnClickListener {
  private final HomeFragment fragment;

  private HomeFragmentSecondClickListener(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  public static View.OnClickListener create(HomeFragment homeFragment) {
    return new HomeFragmentSecondClickListener(homeFragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onQuickSettingsFreeCoins(view);
  }
}
