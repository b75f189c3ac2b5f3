/*
 * Declares one callback, onComplete, which takes no arguments and returns nothing.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.listeners;

public interface ShopListener {
    void onComplete();
}
