/*
 * Display states a list screen moves between while its data loads.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

public interface LoadingView {
	void showLoading();

	void hideLoading();

	void showEmpty();

	void showContent();
}
