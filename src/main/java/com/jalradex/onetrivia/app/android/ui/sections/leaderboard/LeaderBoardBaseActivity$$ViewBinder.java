/*
 * Binds the leaderboard activity's view fields through ButterKnife. bind first lets the parent
 * binder fill the inherited fields, then looks up the pager and the tab layout by id, and fails
 * with the field's name if either view is missing or has the wrong type. unbind clears those same
 * two fields after the parent's unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.sections.hub.view.LockableViewPager;

public class LeaderBoardBaseActivity$$ViewBinder<T extends LeaderBoardBaseActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.leaderboard_view_pager, "field 'leaderboardViewPager'");
    target.leaderboardViewPager = finder.<LockableViewPager>castView(view, R.id.leaderboard_view_pager, "field 'leaderboardViewPager'");
    view = finder.findRequiredView(source, R.id.leaderboard_tabs, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.leaderboard_tabs, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.leaderboardViewPager = null;
    target.tabLayout = null;
  }
}
