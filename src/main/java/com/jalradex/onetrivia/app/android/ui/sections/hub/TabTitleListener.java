/*
 * Callback that is given a new title for the tab or page at a position.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

public interface TabTitleListener {
    void onTitleChanged(int position, String title);
}
