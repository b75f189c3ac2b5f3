/*
 * ButterKnife binder for StatsAdapter.Holder: bind looks up the three views by id in the given
 * source and assigns them to the holder's name, value and root fields, and unbind sets those
 * fields back to null.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class StatsAdapter$Holder$$ViewBinder<T extends StatsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and its message names the field.
    view = finder.findRequiredView(source, R.id.tvStatsName, "field 'name'");
    target.name = finder.castView(view, R.id.tvStatsName, "field 'name'");
    view = finder.findRequiredView(source, R.id.tvStatsValue, "field 'value'");
    target.value = finder.castView(view, R.id.tvStatsValue, "field 'value'");
    view = finder.findRequiredView(source, R.id.rootItemStat, "field 'root'");
    target.root = finder.castView(view, R.id.rootItemStat, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.value = null;
    target.root = null;
  }
}
