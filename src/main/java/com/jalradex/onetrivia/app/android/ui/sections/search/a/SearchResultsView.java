/*
 * View contract for a results screen: the loading states plus messages, refresh and dialogs.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

import java.io.Serializable;

public interface SearchResultsView extends LoadingView {
	void showMessage(int message);

	void refresh();

	void showDialog(boolean cancelable, Serializable data, String tag);
}
