/*
 * Declares one click callback for each of the four row kinds.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks;

public interface MenuListener {

    void onPrimaryClick();
    void onSecondaryClick();
    void onDividerClick();
    void onLabelClick();
}
