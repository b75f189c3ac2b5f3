/*
 * Screen that hosts the shop. onCreate sets the layout, binds the toolbar with ButterKnife and
 * shows a ShopFragment in R.id.container. Each onStart asks the server for the user balance and,
 * once a usable reply arrives, writes the stored coin count into the toolbar.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.fragments.ShopFragment;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.ShopToolbar;

public class ShopActivity extends BaseLogicActivity {

    @Bind(R.id.toolbar)
    ShopToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Binding must happen before openShop, which passes toolbar to setupToolbar and would
        // otherwise get null.
        ButterKnife.bind(this);
        openShop();
    }

    public void openShop() {
        setupToolbar(toolbar, true);
        FlurryAgent.logEvent("open_shop_screen");
        replaceFragment(new ShopFragment(), getDefaultContentId());
    }

    @Override
    public int getDefaultContentId() {
        return R.id.container;
    }

    @Override
    public void setupToolbar(Toolbar toolbar, boolean homeButtonEnabled) {
        // The color is applied before setSupportActionBar; the up and home flags are set only when
        // an action bar exists and homeButtonEnabled is true.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null && homeButtonEnabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyTransitionAnimation();
    }

    private void updateCoins(final long coins) {
        toolbar.setCoinsCount(coins);
    }

    public void applyTransitionAnimation() {
        // updateCoins serves as the TickListener and runs only when the balance reply holds a
        // usable first entry, so after a failed reply the toolbar keeps its old count.
        ShopItemsManager.getInstance().refreshUserBalance(this::updateCoins);
    }
}
