/*
 * A top bar that shows either an HTML-formatted title text or a title image, plus a coin balance
 * loaded from stored preferences. Taps on the coins area go through MainToolbarClickListener to
 * onCoinsClicked, which logs an analytics event and forwards the tap to the MenuCallback set with
 * setCoinsCallback. setTitle and showTitleImage each show one title view and hide the other, so
 * only one is visible at a time.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks.MenuCallback;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.HtmlUtils;

public class MainToolbar extends RelativeLayout {

    private GroupQuizzTextView titleTextView;
    private ImageView titleImageView;
    private LinearLayout coinsLayout;
    private GroupQuizzTextView coinsCountTextView;

    private MenuCallback coinsCallback;

    public MainToolbar(Context context) {
        super(context);
        // The views are looked up right after inflating because setupCoinsClick needs coinsLayout
        // to be non-null.
        inflate(getContext(), R.layout.toolbar_main_view, this);
        titleTextView = (GroupQuizzTextView) findViewById(R.id.toolbar_title_text);
        titleImageView = (ImageView) findViewById(R.id.toolbar_title_image);
        coinsLayout = (LinearLayout) findViewById(R.id.coins_layout);
        coinsCountTextView = (GroupQuizzTextView) findViewById(R.id.coins_count);

        setupCoinsClick();
    }

    public void setTitle(String title) {
        titleTextView.setText(HtmlUtils.fromHtml(title));
        titleTextView.setVisibility(VISIBLE);
        titleImageView.setVisibility(GONE);
    }

    public void showTitleImage() {
        titleImageView.setVisibility(VISIBLE);
        titleTextView.setVisibility(GONE);
    }

    /**
     * A getUserCoins() value of -1 shows 0; any other value shows the separately stored balance.
     * Hiding leaves the count text untouched.
     */
    public void setCoinsVisible(boolean visible) {
        if (visible) {
            coinsLayout.setVisibility(VISIBLE);
            UserBillingModel userBillingModel = PreferencesController.get().loadUserBillingModel();

            if (userBillingModel.getUserCoins() != -1) {

                long coinsCount = PreferencesController.get().loadUserCoinsBalance();
                setCoinsCount(coinsCount);
            } else {
                setCoinsCount(0);
            }
        } else {
            coinsLayout.setVisibility(GONE);
        }
    }

    public void setCoinsCount(long coinsCount) {
        coinsCountTextView.setText(String.valueOf(coinsCount));
    }

    /**
     * Skipped under the special flavor, so onCoinsClicked is then never reached from this view.
     */
    private void setupCoinsClick() {
        if(!Api.isSpecialFlavor()) {
            coinsLayout.setOnClickListener(MainToolbarClickListener.create(this));
        }
    }

    /**
     * Package-private entry point for MainToolbarClickListener; with no callback set, neither the
     * Flurry event nor the callback fires.
     */
    void onCoinsClicked(View view) {
        if (getCoinsCallback() != null) {
            FlurryAgent.logEvent("open_shop_screen");
            getCoinsCallback().onEvent();
        }
    }

    /**
     * Only toggles clickability; the listener attached in the constructor stays in place.
     */
    public void setCoinsIconClickable(boolean enabled) {
        coinsLayout.setClickable(enabled);
    }

    public MenuCallback getCoinsCallback() {
        return coinsCallback;
    }

    public void setCoinsCallback(MenuCallback coinsCallback) {
        this.coinsCallback = coinsCallback;
    }
}
