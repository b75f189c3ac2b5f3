/*
 * Shows a stats layout whose root view, on a long press, tells a StatsCompletionListener that the
 * stats step is done.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.stats;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;

public class TransparentStatsFragment extends PermissionBaseFragment {

	/**
	 * Set by newInstance or setCallback; while null, long presses are not handled.
	 */
	private StatsCompletionListener callback;

	/**
	 * Attaches the listener straight to the new fragment instead of passing it through arguments.
	 */
	public static TransparentStatsFragment newInstance(StatsCompletionListener callback) {
		TransparentStatsFragment fragment = new TransparentStatsFragment();
		fragment.setCallback(callback);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stats_transparent, container, false);
		// Returning true only when a listener exists means an unhandled long press is passed on
		// instead of being consumed.
		view.setOnLongClickListener(v -> handleLongClick(v));
		ButterKnife.bind(this, view);
		return view;
	}

	private boolean handleLongClick(View v) {
		if (callback != null) {
			callback.onStatsComplete();
			return true;
		} else {
			return false;
		}
	}

	public void setCallback(StatsCompletionListener callback) {
		this.callback = callback;
	}
}
