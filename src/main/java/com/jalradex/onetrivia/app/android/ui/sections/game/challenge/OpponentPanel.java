/*
 * A white, padded text view whose ghost flag also sets its opacity.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;

/**
 * Opponent label over the challenge game. It stays empty until the opponent is named; in ghost
 * mode the opponent no longer plays live and the label is drawn faded.
 */
public class OpponentPanel extends AppCompatTextView {

    private boolean ghostMode = false;

    public OpponentPanel(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        // Converts 8dp to pixels and truncates the result; for example, density 1.5 gives 12 px on
        // every side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public boolean isGhostMode() {
        return ghostMode;
    }

    public void setGhostMode(boolean ghostMode) {
        this.ghostMode = ghostMode;
        // The flag and the alpha change together here, so half opacity marks ghost mode and false
        // restores full opacity.
        setAlpha(ghostMode ? 0.5f : 1.0f);
    }
}
