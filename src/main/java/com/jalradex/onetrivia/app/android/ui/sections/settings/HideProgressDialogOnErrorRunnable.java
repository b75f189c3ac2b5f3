package com.jalradex.onetrivia.app.android.ui.sections.settings;

/**
 * Each run hides the loading dialog of its SettingsMenuActivity on the error path, kept apart from
 * the success-path runnable.
 */
final class HideProgressDialogOnErrorRunnable implements Runnable {
    private final SettingsMenuActivity target;

    private HideProgressDialogOnErrorRunnable(SettingsMenuActivity target) {
        this.target = target;
    }

    public static Runnable of(SettingsMenuActivity target) {
        return new HideProgressDialogOnErrorRunnable(target);
    }

    @Override
    public void run() {
        target.hideDialog(target.loadingDialog);
    }
}
