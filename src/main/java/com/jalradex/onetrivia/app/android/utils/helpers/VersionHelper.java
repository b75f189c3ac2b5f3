/*
 * Decides from two stored preference flags whether the pro version is still offered, reading
 * PreferencesController afresh on each call.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;

/**
 * Which version of the app the user has.
 */
public class VersionHelper {

    private VersionHelper() {
    }

    /**
     * The pro version is offered until its purchase has been checked and found, the same stored
     * billing flags that turn ads off (AdsHelper).
     */
    public static boolean shouldShowProVersion() {
        PreferencesController preferences = PreferencesController.get();
        // Both flags must be true to hide the offer: checked but not purchased, or purchased but
        // not checked, still returns true.
        return !(preferences.isProVersionChecked() && preferences.isProVersionPurchased());
    }
}
