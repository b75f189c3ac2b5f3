/*
 * Plain data holder for one menu row: a title, a MenuItemType from the enums package, and an
 * optional count. MenuAdapter shows the count only on primary rows and only when it is positive;
 * toString returns the title.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.views;

import com.jalradex.onetrivia.app.android.ui.sections.menu.enums.MenuItemType;

public class MenuItem2 {

    private String title;
    private MenuItemType type;

    /**
     * Nullable; null means no badge is shown.
     */
    private Integer count;

    public MenuItem2() {
    }

    public MenuItem2(String title, MenuItemType type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(MenuItemType type) {
        this.type = type;
    }

    public MenuItemType getType() {
        return type;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return title;
    }
}
