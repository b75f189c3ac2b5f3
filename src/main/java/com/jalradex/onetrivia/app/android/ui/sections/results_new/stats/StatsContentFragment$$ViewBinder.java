/*
 * ButterKnife binder for StatsContentFragment that finds the statistics list view and its
 * enclosing layout in the inflated view, casts them into the fragment's fields, and clears both
 * fields again in unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.stats;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class StatsContentFragment$$ViewBinder<T extends StatsContentFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field name in its message if this id is missing
		// from the layout.
		view = finder.findRequiredView(source, R.id.result_statistics_listview, "field 'statisticsListView'");
		target.statisticsListView = finder.castView(view, R.id.result_statistics_listview, "field 'statisticsListView'");
		view = finder.findRequiredView(source, R.id.result_statistics_layout, "field 'statisticsLayout'");
		target.statisticsLayout = finder.castView(view, R.id.result_statistics_layout, "field 'statisticsLayout'");
	}

	@Override
	public void unbind(T target) {
		target.statisticsListView = null;
		target.statisticsLayout = null;
	}
}
