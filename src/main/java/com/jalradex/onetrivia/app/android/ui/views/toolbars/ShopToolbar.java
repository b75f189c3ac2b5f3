/*
 * A support Toolbar that inflates a shop layout holding a title and a coin balance. Both
 * constructors bind the views, show the coins and set the title to the shop menu string, so a new
 * instance already shows a balance. The coin logic matches the other toolbars: a stored billing
 * model whose getUserCoins() is -1 shows 0, and otherwise the stored balance is read.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class ShopToolbar extends Toolbar {

    @Bind(R.id.toolbar_title_text)
    GroupQuizzTextView titleView;
    @Bind(R.id.coins_layout)
    LinearLayout coinsLayout;
    @Bind(R.id.coins_count)
    GroupQuizzTextView coinsCountTextView;

    /**
     * Used when the view is inflated from XML; the attrs go to Toolbar, then the setup is the same
     * as in the one-argument constructor.
     */
    public ShopToolbar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // Binding must come first because setCoinsVisible and setToolbarTitle both use the bound
        // fields.
        ButterKnife.bind(this, inflate(getContext(), R.layout.toolbar_shop, this));
        setCoinsVisible(true);
        setToolbarTitle(getContext().getString(R.string.menu_item_shop));
    }

    public ShopToolbar(final Context context) {
        super(context);
        ButterKnife.bind(this, inflate(getContext(), R.layout.toolbar_shop, this));
        setCoinsVisible(true);
        setToolbarTitle(getContext().getString(R.string.menu_item_shop));
    }

    public void setToolbarTitle(String titleString) {
        titleView.setText(titleString);
    }

    /**
     * For example, a getUserCoins() of 40 makes it load the separately stored balance rather than
     * show 40. Hiding leaves the count text unchanged.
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
}
