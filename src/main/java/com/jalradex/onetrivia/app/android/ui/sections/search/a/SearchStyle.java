/*
 * Provides colour values for a search field's hint and entered text.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

public interface SearchStyle {
    Integer getHintColor();
    Integer getTextColor();
}
