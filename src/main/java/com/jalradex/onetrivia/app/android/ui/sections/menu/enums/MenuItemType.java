/*
 * The four menu row kinds; MenuAdapter maps them to view-type codes 0 to 3.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.enums;

public enum MenuItemType {

    PRIMARY,
    SECONDARY,
    DIVIDER,
    LABEL
}
