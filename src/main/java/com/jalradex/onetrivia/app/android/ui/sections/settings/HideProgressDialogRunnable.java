package com.jalradex.onetrivia.app.android.ui.sections.settings;

/**
 * Each run calls hideProgressDialog on the SettingsMenuActivity$3 target it was built with.
 */
final class HideProgressDialogRunnable implements Runnable {
    private final SettingsMenuActivity$3 target;

    private HideProgressDialogRunnable(SettingsMenuActivity$3 target) {
        this.target = target;
    }

    public static Runnable of(SettingsMenuActivity$3 target) {
        return new HideProgressDialogRunnable(target);
    }

    @Override
    public void run() {
        target.hideProgressDialog();
    }
}
