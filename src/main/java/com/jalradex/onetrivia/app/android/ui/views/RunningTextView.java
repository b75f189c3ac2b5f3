/*
 * Every constructor sets single-line text, marquee ellipsizing, endless repeat and the selected
 * state; showText swaps in new text and a click listener.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One line of text that scrolls sideways without end (marquee) when it is longer than the view.
 */
public class RunningTextView extends GroupQuizzTextView {

    public RunningTextView(Context context) {
        super(context);
        setUpMarquee();
    }

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpMarquee();
    }

    public RunningTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpMarquee();
    }

    private void setUpMarquee() {
        // The marquee runs only on single-line text.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        // A TextView only runs its marquee while selected or focused; selection keeps it running
        // without taking focus from other views.
        setSelected(true);
    }

    /**
     * Shows text in the running line; clickListener handles taps on it.
     */
    public void showText(String text, OnClickListener clickListener) {
        setText(text);
        setOnClickListener(clickListener);
        // The view is selected again along with the new text, so the marquee stays on even if
        // something cleared the selection in the meantime.
        setSelected(true);
    }
}
