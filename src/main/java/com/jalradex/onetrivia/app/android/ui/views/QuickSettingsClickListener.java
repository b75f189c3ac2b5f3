/*
 * Adapts a QuickSettingsView into a View.OnClickListener: create wraps the given settings view,
 * and every click is handed to its onMusicClick with the clicked view unchanged.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;

final class QuickSettingsClickListener implements View.OnClickListener {
    private final QuickSettingsView settingsView;

    private QuickSettingsClickListener(QuickSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    public static View.OnClickListener create(QuickSettingsView settingsView) {
        return new QuickSettingsClickListener(settingsView);
    }

    @Override
    public void onClick(View v) {
        settingsView.onMusicClick(v);
    }
}
