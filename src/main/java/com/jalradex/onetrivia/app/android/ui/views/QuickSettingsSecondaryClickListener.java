package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;

/**
 * Click listener that forwards every click to the settings view's pro version handler, which
 * leaves for the pro version screen, passing the clicked view along unchanged.
 */
final class QuickSettingsSecondaryClickListener implements View.OnClickListener {
    private final QuickSettingsView settingsView;

    private QuickSettingsSecondaryClickListener(QuickSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    public static View.OnClickListener create(QuickSettingsView settingsView) {
        return new QuickSettingsSecondaryClickListener(settingsView);
    }

    @Override
    public void onClick(View v) {
        settingsView.onProVersionClick(v);
    }
}
