/*
 * A ProgressBar subclass that only passes its three constructors through and adds no behaviour;
 * the constructor taking an AttributeSet is the one layout inflation uses.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's progress spinner: a plain indeterminate ProgressBar, shown and hidden by its screens.
 */
public class GQProgressBar extends ProgressBar {

    public GQProgressBar(Context context) {
        super(context);
    }

    public GQProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GQProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
