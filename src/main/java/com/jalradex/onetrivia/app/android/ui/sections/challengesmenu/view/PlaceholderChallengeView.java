/*
 * Inflates a fixed layout into itself and picks one of two messages from the constructor flag: the
 * no-incoming text when isIncoming is true, otherwise the no-recent text.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;

/**
 * The row that stands in an empty challenge list, telling that there are no incoming challenges
 * or no recently played ones.
 */
public class PlaceholderChallengeView extends LinearLayout {

    public PlaceholderChallengeView(Context context, boolean isIncoming) {
        super(context);
        // Passing this as the root makes the layout's views children of this view, so the
        // findViewById below finds the text view.
        inflate(getContext(), R.layout.view_placeholder_challenge, this);
        TextView textView = (TextView) findViewById(R.id.placeholder_challenge_text);
        textView.setText(isIncoming ? R.string.challenge_menu_no_incoming : R.string.challenge_menu_no_recent);
    }
}
