/*
 * Forwards a click to HomeFragment.onHubViewClick with the clicked view; the private constructor
 * leaves the static create method as the only way to get an instance.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import android.view.View;

final class HomeFragmentFirstClickListener
  implements View.OnClickListener {
  private final HomeFragment fragment;

  private HomeFragmentFirstClickListener(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  public static View.OnClickListener create(HomeFragment homeFragment) {
    return new HomeFragmentFirstClickListener(homeFragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onHubViewClick(view);
  }
}
