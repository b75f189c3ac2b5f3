/*
 * Two menu variants, each with a mutable expanded flag starting false; enum constants are single
 * shared instances, so a set value is seen everywhere.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.enums;

public enum MenuType {

    GUEST_MENU   (false),
    USER_MENU    (false);

    private boolean isAccountExpanded;

    MenuType(boolean isAccountExpanded) {
        this.isAccountExpanded = isAccountExpanded;
    }

    public boolean isAccountExpanded() {
        return isAccountExpanded;
    }

    public void setIsAccountExpanded(boolean isAccountExpanded) {
        this.isAccountExpanded = isAccountExpanded;
    }
}
