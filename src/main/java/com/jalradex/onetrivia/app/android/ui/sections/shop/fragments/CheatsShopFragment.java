/*
 * Shows the cheat items in a list and records a purchase when one is tapped. onViewCreated builds
 * the ShopPresenter and the adapter, shows the progress bar and asks the presenter to load items.
 * The presenter answers through showShopItems, which hides the progress bar and fills the adapter.
 * A tap updates the locally saved billing model before the presenter is told to purchase, and a
 * completed purchase makes ShopItemsManager refresh the user balance.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.mvp.shop.ShopPresenter;
import com.jalradex.onetrivia.app.android.mvp.shop.ShopView;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.adapters.CheatsAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.CheatModel;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;

import java.util.List;

@Deprecated
public class CheatsShopFragment extends PermissionBaseFragment
        implements ShopView, CheatsAdapter.OnCheatClickListener {

    @Bind(R.id.cheats_list_view)
    ListView cheatsListView;
    @Bind(R.id.cheats_progress)
    ProgressBar cheatsProgress;

    private CheatsAdapter adapter;

    private ShopPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cheats, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new ShopPresenter(this);

        // The adapter and list must be set up before loadShopItems, because the presenter's reply
        // through showShopItems writes straight into the adapter and hides the progress bar.
        adapter = new CheatsAdapter(getContext(), 0);
        adapter.setListener(CheatsShopFragment.this);

        cheatsListView.setAdapter(adapter);
        cheatsProgress.setVisibility(View.VISIBLE);

        presenter.loadShopItems();
    }

    @Override
    public void showShopItems(List<CheatModel> cheats) {
        showCheats(cheats);
    }

    @Override
    public void onCheatSelected(CheatModel cheat) {
        if (cheat == null) {
            logger.error("onAddCheat cheat: " + cheat);
            return;
        }

        // The item id picks which counter on the saved billing model is bought. An id that matches
        // none of the three leaves the model unchanged, yet the model is still saved and the
        // presenter is still asked to purchase that id.
        UserBillingModel billingModel = PreferencesController.get().loadUserBillingModel();
        int itemId = cheat.getShopItem().getId();
        // The shown amount rises at once, before any purchase result arrives, and the
        // notifyDataSetChanged at the end redraws the list with the new value.
        cheat.setAmount(cheat.getAmount() + 1);
        if(itemId == ShopItemsManager.getInstance().getBombId()) {
            billingModel.buyBomb();
        } else if(itemId == ShopItemsManager.getInstance().getDoubleChanceId()) {
            billingModel.buyDoubleChance();
        } else if(itemId == ShopItemsManager.getInstance().getJokerId()) {
            billingModel.buyJoker();
        }

        PreferencesController.get().saveUserBillingModel(billingModel);

        presenter.purchaseItem(itemId);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPurchaseComplete() {
        ShopItemsManager.getInstance().refreshUserBalance(null);
    }

    private void showCheats(List<CheatModel> cheats) {
        cheatsProgress.setVisibility(View.GONE);
        adapter.setCheats(cheats);
        adapter.notifyDataSetChanged();
    }
}
