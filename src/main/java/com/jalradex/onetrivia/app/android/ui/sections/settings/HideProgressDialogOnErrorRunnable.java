package com.jalradex.onetrivia.app.android.ui.sections.settings;

/**
 * Each run calls the error-path hideProgressDialogOnError on its target, kept apart from the
 * success-path runnable.
 */
final class HideProgressDialogOnErrorRunnable implements Runnable {
    private final SettingsMenuActivity$3 target;

    private HideProgressDialogOnErrorRunnable(SettingsMenuActivity$3 target) {
        this.target = target;
    }

    public static Runnable of(SettingsMenuActivity$3 target) {
        return new HideProgressDialogOnErrorRunnable(target);
    }

    @Override
    public void run() {
        target.hideProgressDialogOnError();
    }
}
