/*
 * Declares one argument-free event callback for the menu package.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks;

public interface MenuCallback {

    void onEvent();
}
