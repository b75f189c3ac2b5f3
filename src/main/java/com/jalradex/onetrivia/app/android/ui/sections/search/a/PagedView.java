/*
 * A loading view that also reports list scroll positions and opens a user's profile.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

public interface PagedView extends LoadingView {
	int getFirstVisiblePosition();

	void openUserProfile(int userId);

	int getLastVisiblePosition();
}
