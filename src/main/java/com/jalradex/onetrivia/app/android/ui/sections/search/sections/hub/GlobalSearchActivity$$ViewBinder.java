/*
 * Binds the search activity's tab strip and pager fields to their views, after the base activity
 * binder has bound its own fields. findRequiredView fails with the quoted field description when
 * the layout lacks the id, so a missing view shows up at bind time instead of as a later null.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.sections.hub.view.LockableViewPager;

public class GlobalSearchActivity$$ViewBinder<T extends GlobalSearchActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_tab, "field 'searchTab'");
    target.searchTab = finder.castView(view, R.id.search_tab, "field 'searchTab'");
    view = finder.findRequiredView(source, R.id.search_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.search_view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the activity from holding its views once it is unbound.
    target.searchTab = null;
    target.viewPager = null;
  }
}
