/*
 * Coin icon with a price label. The XML constructors read a starting price from the CoinView
 * styleable, and the context-only constructor leaves it at 0. initView inflates the layout, binds
 * the two views and shows that price. setPrice replaces the label text later. setEnabled greys the
 * price text out when disabled.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CoinView extends RelativeLayout {

    @Bind(R.id.coin_image_view) ImageView   coinImageView;
    @Bind(R.id.price_text_view) TextView    priceTextView;

    private int                 initialPrice;

    public CoinView(final Context context) {
        super(context);
        initView();
    }

    public CoinView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    public CoinView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoinView, 0, 0);
        try {
            // Index 0 is the first attribute declared in the CoinView styleable, and the value is
            // 0 when the XML does not set it. recycle in finally returns the TypedArray even if
            // reading fails.
            initialPrice = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Must run after readAttributes, because it writes initialPrice into the label; the
     * context-only constructor therefore shows "0".
     */
    private void initView() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.challenge_coin_view, this));
        priceTextView.setText(String.valueOf(initialPrice));
    }

    /**
     * Also makes the label visible, in case the layout starts it hidden.
     */
    public void setPrice(final int price) {
        priceTextView.setVisibility(VISIBLE);
        priceTextView.setText(String.valueOf(price));
    }

    /**
     * Switches the price text between white and the dimmed power-up color, and passes the state to
     * the coin image.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        coinImageView.setEnabled(enabled);

        if (enabled) {
            priceTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            priceTextView.setTextColor(
                    getResources().getColor(R.color.colorPowerUpTitleDimmed));
        }
    }
}
