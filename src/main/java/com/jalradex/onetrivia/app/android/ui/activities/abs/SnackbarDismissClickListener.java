package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Holds only the Snackbar, not an activity; each click calls the static
 * BaseLogicActivity.dismissSnackbar with it and the view.
 */
final class SnackbarDismissClickListener implements View.OnClickListener {
    private final Snackbar snackbar;

    private SnackbarDismissClickListener(final Snackbar snackbar) { this.snackbar = snackbar; }

    public static View.OnClickListener create(final Snackbar snackbar) { return new SnackbarDismissClickListener(snackbar); }

    @Override
    public void onClick(final View view) { BaseLogicActivity.dismissSnackbar(snackbar, view); }
}
