package com.jalradex.onetrivia.app.android.ui.sections.settings;

/**
 * Each run hides the loading dialog of the SettingsMenuActivity it was built with.
 */
final class HideProgressDialogRunnable implements Runnable {
    private final SettingsMenuActivity target;

    private HideProgressDialogRunnable(SettingsMenuActivity target) {
        this.target = target;
    }

    public static Runnable of(SettingsMenuActivity target) {
        return new HideProgressDialogRunnable(target);
    }

    @Override
    public void run() {
        target.hideDialog(target.loadingDialog);
    }
}
