/*
 * A login panel with three login icons, a login row, and two alternative rows of which only one is
 * shown. Each constructor inflates view_hub_login, binds the children, wires the clicks and sets
 * the free-coins label, in that order, because the wiring needs the bound fields. Clicks on the
 * icons and the login row pass through a 500 ms throttle and reach the MenuListener given to
 * setListener. The pro-version row opens the store page, and the free-coins row forwards to a
 * separately set click listener. VersionHelper decides which row shows, at construction and on
 * every later call to updateButtonsVisibility.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks.MenuListener;
import com.jalradex.onetrivia.app.android.utils.helpers.StoreHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.VersionHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoginButtonsView extends LinearLayout {

    @Bind(R.id.ivLoginEmail) ImageView ivLoginEmail;
    @Bind(R.id.ivLoginFb) ImageView ivLoginFb;
    @Bind(R.id.ivLoginGoogle) ImageView ivLoginGoogle;
    @Bind(R.id.layoutLogin) LinearLayout layoutLogin;
    @Bind(R.id.relativeLayoutGetFreeCoins) RelativeLayout relativeLayoutGetFreeCoins;
    @Bind(R.id.relativeLayoutProVersion) RelativeLayout relativeLayoutProVersion;
    @Bind(R.id.textViewGetFreeCoins) TextView textViewGetFreeCoins;

    /**
     * Null until setListener runs; each notify method checks it, so clicks before then are
     * dropped.
     */
    @Nullable private MenuListener listener;

    /**
     * Starts at 5 so the label shows a number even before setFreeCoinAmount is called.
     */
    private int freeCoinAmount = 5;

	/**
	 * Read only by dispatchGetFreeCoinsClick; while it is null, a click on the free-coins row does
	 * nothing.
	 */
	@Nullable
	private OnClickListener getFreeCoinsClickListener;
    public LoginButtonsView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_hub_login, this);
        ButterKnife.bind(this);
		// throttleFirst passes a click and drops any others within the next 500 ms. For example,
		// taps at 0, 200 and 600 ms give events at 0 and 600.
		RxView.clicks(ivLoginFb).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyFacebookLogin(v));
		RxView.clicks(ivLoginGoogle).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyGoogleLogin(v));
		RxView.clicks(ivLoginEmail).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyEmailLogin(v));
		RxView.clicks(layoutLogin).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyProVersionLogin(v));
		// These two rows use plain click listeners without a throttle.
		relativeLayoutProVersion.setOnClickListener(v -> openProVersionPage(v));
		relativeLayoutGetFreeCoins.setOnClickListener(v -> dispatchGetFreeCoinsClick(v));

		// The resource string is used as a format with freeCoinAmount as its single argument, and
		// Locale.ENGLISH fixes how the number is formatted whatever the device locale is.
		String freeCoins = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin),
				freeCoinAmount);
		textViewGetFreeCoins.setText(freeCoins);

		updateButtonsVisibility();
    }

    public LoginButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_hub_login, this);
        ButterKnife.bind(this);
		RxView.clicks(ivLoginFb).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyFacebookLogin(v));
		RxView.clicks(ivLoginGoogle).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyGoogleLogin(v));
		RxView.clicks(ivLoginEmail).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyEmailLogin(v));
		RxView.clicks(layoutLogin).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyProVersionLogin(v));
		relativeLayoutProVersion.setOnClickListener(v -> openProVersionPage(v));
		relativeLayoutGetFreeCoins.setOnClickListener(v -> dispatchGetFreeCoinsClick(v));

		String freeCoins = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin),
				freeCoinAmount);
		textViewGetFreeCoins.setText(freeCoins);

		updateButtonsVisibility();
    }

    public LoginButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_hub_login, this);
        ButterKnife.bind(this);
		RxView.clicks(ivLoginFb).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyFacebookLogin(v));
		RxView.clicks(ivLoginGoogle).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyGoogleLogin(v));
		RxView.clicks(ivLoginEmail).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyEmailLogin(v));
		RxView.clicks(layoutLogin).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> notifyProVersionLogin(v));
		relativeLayoutProVersion.setOnClickListener(v -> openProVersionPage(v));
		relativeLayoutGetFreeCoins.setOnClickListener(v -> dispatchGetFreeCoinsClick(v));

		String freeCoins = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin),
				freeCoinAmount);
		textViewGetFreeCoins.setText(freeCoins);

		updateButtonsVisibility();
    }

	/**
	 * The Void argument is the RxBinding click event and is ignored; ivLoginFb maps to
	 * onPrimaryClick and ivLoginGoogle to onSecondaryClick.
	 */
	final void notifyFacebookLogin(Void click) {
		if (listener != null) listener.onPrimaryClick();
	}

	final void notifyGoogleLogin(Void click) {
		if (listener != null) listener.onSecondaryClick();
	}

	/**
	 * ivLoginEmail maps to onDividerClick, and layoutLogin maps to onLabelClick below; these
	 * mappings tie each view to its MenuListener method.
	 */
	private void notifyEmailLogin(Void click) {
        if (listener != null) {
            listener.onDividerClick();
        }
    }

    private void notifyProVersionLogin(Void click) {
        if (listener != null) {
            listener.onLabelClick();
        }
    }

    private void openProVersionPage(View v) {
        StoreHelper.openProVersionPage(getContext());
    }

	private void dispatchGetFreeCoinsClick(View v) {
		if (getFreeCoinsClickListener != null) {
			getFreeCoinsClickListener.onClick(v);
		}
	}
    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * Exactly one of the two rows is visible after this call. GONE removes the hidden row from
     * layout, so the other row takes its space.
     */
    public void updateButtonsVisibility(){
        if(VersionHelper.shouldShowProVersion()){
            relativeLayoutProVersion.setVisibility(VISIBLE);
            relativeLayoutGetFreeCoins.setVisibility(GONE);
        }
        else{
            relativeLayoutProVersion.setVisibility(GONE);
            relativeLayoutGetFreeCoins.setVisibility(VISIBLE);
        }
    }

    /**
     * Keeps the new amount and rebuilds the label the same way the constructors do.
     */
    public void setFreeCoinAmount(int amount){
        freeCoinAmount = amount;
        String freeCoins = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin),
                freeCoinAmount);
        textViewGetFreeCoins.setText(freeCoins);
    }

	public void setOnGetFreeCoinsClickListener(OnClickListener onClickListener) {
		this.getFreeCoinsClickListener = onClickListener;
	}
}
