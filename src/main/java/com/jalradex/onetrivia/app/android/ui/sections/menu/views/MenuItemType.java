/*
 * Same four row kinds as the enums package type; MenuAdapter imports that one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.views;

public enum MenuItemType {

    PRIMARY,
    SECONDARY,
    DIVIDER,
    LABEL
}
