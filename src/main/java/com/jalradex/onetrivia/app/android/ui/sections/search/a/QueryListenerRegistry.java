/*
 * Lets listeners subscribe to and unsubscribe from query-text changes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

public interface QueryListenerRegistry {

	void addQueryListener(QueryListener listener);

	void removeQueryListener(QueryListener listener);
}
