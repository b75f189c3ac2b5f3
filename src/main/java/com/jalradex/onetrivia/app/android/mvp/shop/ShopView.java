/*
 * Screen operations that ShopPresenter drives: showing the cheat models paired with their counts,
 * and reacting once a one-unit purchase is confirmed.
 */
package com.jalradex.onetrivia.app.android.mvp.shop;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.CheatModel;

import java.util.List;

public interface ShopView extends BaseView {
    public void showShopItems(List<CheatModel> cheatModels);

    public void onPurchaseComplete();
}
