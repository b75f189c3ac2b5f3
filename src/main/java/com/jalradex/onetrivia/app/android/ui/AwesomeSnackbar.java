package com.jalradex.onetrivia.app.android.ui;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * A support Snackbar with one text, one action and two listeners: the action listener runs when
 * the action is tapped, the dismiss listener when the bar goes away any other way (timeout, swipe
 * or a newer bar).
 */
public class AwesomeSnackbar {

    public interface DismissListener {
        void onDismiss();
    }

    private final Snackbar snackbar;

    private AwesomeSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * duration is one of Snackbar.LENGTH_SHORT, LENGTH_LONG or LENGTH_INDEFINITE.
     */
    public static AwesomeSnackbar make(View view, CharSequence text, int duration) {
        return new AwesomeSnackbar(Snackbar.make(view, text, duration));
    }

    public AwesomeSnackbar setAction(CharSequence text, final DismissListener listener) {
        snackbar.setAction(text, view -> listener.onDismiss());
        return this;
    }

    public AwesomeSnackbar setDismissListener(final DismissListener listener) {
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                // A tap on the action is reported by the action listener alone.
                if (event != DISMISS_EVENT_ACTION) {
                    listener.onDismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
