/*
 * Finds the leaderboard pager and the tab strip inside the given view source, casts them, and
 * stores them in the fragment's fields, and clears both fields again on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.hub.view.LockableViewPager;

public class MainLeaderboardFragment$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.MainLeaderboardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the field description
        // string labels that failure.
        view = finder.findRequiredView(source, R.id.main_leaderboard_view_pager, "field 'leaderboardViewPager'");
        target.leaderboardViewPager = finder.castView(view, R.id.main_leaderboard_view_pager, "field 'leaderboardViewPager'");
        view = finder.findRequiredView(source, R.id.main_leaderboard_tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.main_leaderboard_tabs, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields after unbind stops the fragment from holding views from a destroyed
        // hierarchy.
        target.leaderboardViewPager = null;
        target.tabLayout = null;
    }
}
