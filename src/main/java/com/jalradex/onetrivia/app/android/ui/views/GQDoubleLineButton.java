/*
 * A LinearLayout holding two bound text views whose texts are set separately through the two
 * setters.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalradex.onetrivia.app.android.R;

public class GQDoubleLineButton extends LinearLayout {

    @Bind(R.id.button_label_text_view) TextView tvFirstLine;
    @Bind(R.id.tvSecondLine) TextView tvSecondLine;

    /**
     * Needs the fields bound by ButterKnife first, because tvFirstLine is null until then.
     */
    public void setFirstLineText(String text) {
        tvFirstLine.setText(text);
    }

    public void setSecondLineText(String text) {
        tvSecondLine.setText(text);
    }

    protected GQDoubleLineButton() {
        super(null);
    }
}
