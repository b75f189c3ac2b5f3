/*
 * A button-like LinearLayout that inflates the button_with_coin layout into itself and exposes its
 * label text. Both constructors inflate before binding, because ButterKnife can only find the
 * children once they are attached.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class GQIconContainingButton extends LinearLayout {
    @Bind(R.id.button_label_text_view) TextView tvFirstLine;
    @Bind(R.id.play_icon_view) ImageView playIconView;

    public GQIconContainingButton(Context context) {
        super(context);
        inflate(getContext(), R.layout.button_with_coin, this);
        ButterKnife.bind(this);
    }

    public GQIconContainingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.button_with_coin, this);
        ButterKnife.bind(this);
    }

    /**
     * Sets only the label; the icon view is bound but left unchanged here.
     */
    public void setText(String text) {
        tvFirstLine.setText(text);
    }
}
