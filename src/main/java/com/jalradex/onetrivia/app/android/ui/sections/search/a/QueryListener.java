/*
 * Called with the whole current query text each time it changes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

public interface QueryListener {

	void onQueryChanged(String query);
}
