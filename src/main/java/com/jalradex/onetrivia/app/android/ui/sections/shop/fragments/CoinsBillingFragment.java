/*
 * Runs the coins page of the shop, combining in-app purchases through BillingPresenter, rewarded
 * ads through AdsPresenter and a market-question offer. Both presenters are created and connected
 * in onCreate and released in onDestroy, while the billing presenter's bus is registered only
 * between onResume and onPause. onViewCreated sets up the adapter and starts the product, ad and
 * market-question loads, whose answers return through the view callbacks. Two flags, adRequested
 * and rewardPending, follow an ad from request to result so that onStop and the failure callbacks
 * react only to an ad this fragment asked for.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.billing.models.BillingException;
import com.jalradex.onetrivia.app.android.billing.models.BillingReport;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.shop.AdsPresenter;
import com.jalradex.onetrivia.app.android.mvp.shop.AdsView;
import com.jalradex.onetrivia.app.android.mvp.shop.BillingPresenter;
import com.jalradex.onetrivia.app.android.mvp.shop.BillingView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.adapters.CoinsAdapter;
import com.jalradex.onetrivia.app.android.utils.bus.events.billing.BillingOnActivityResultEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsBillingFragment extends PermissionBaseFragment implements BillingView,
        AdsView, CoinsAdapter.ProductActionListener {

    @Bind(R.id.coins_list_view)
    ListView coinsListView;

    @Bind(R.id.coins_progress)
    ProgressBar progressBar;

    private Logger logger = Logger.getLogger(getClass());

    private CoinsAdapter coinsAdapter;

    private AdsPresenter adsPresenter;
    private BillingPresenter iabPresenter;

    /**
     * The activity is held weakly, so each use reads it again with get(). The presenters were
     * handed the activity only once, in onCreate.
     */
    private WeakReference<BaseScreenActivity> activityRef;

    /**
     * True from an ad request until the ad fails or reports its result. While it is true, onStop
     * skips refreshShop.
     */
    private boolean rewardPending;
    /**
     * Marks that the user asked for an ad, so the fetch and show failure callbacks show a toast
     * only when this fragment started the request.
     */
    private boolean adRequested;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(getLogicActivity());

        // Billing is connected here and disconnected in onDestroy, so the connection spans the
        // whole fragment life, not just the view.
        iabPresenter = new BillingPresenter(activityRef.get(), this);
        iabPresenter.connectBilling();

        adsPresenter = new AdsPresenter(activityRef.get(), this);
        // The ads bus lives from onCreate to onDestroy, unlike the billing bus, which onResume and
        // onPause switch on and off.
        adsPresenter.registerBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        logger.debug("onDestroy()");
        iabPresenter.disconnectBilling();
        adsPresenter.unregisterBus();
    }

    @Override
    protected void handleBillingOnActivityResultEvent(BillingOnActivityResultEvent event) {
        super.handleBillingOnActivityResultEvent(event);

        logger.info("processBillingOnActivityResultEvent: requestCode = " + event.getRequestCode());

        // Only this request code has its purchase extras read and logged. The parsed product id
        // goes only into a log line, and a parse failure is logged and otherwise ignored.
        if (event.getRequestCode() == 10001) {
            Intent data = event.getData();
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            logger.info("processBillingOnActivityResultEvent responseCode: " + responseCode +
                    ", resultCode = " + event.getResultCode()
                    + ", purchaseData: " + purchaseData + ", dataSignature: " + dataSignature);

            if (event.getResultCode() == Activity.RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");

                    BaseScreenActivity baseActivity = activityRef.get();
                    String msg = "You have bought the " + sku + ". Excellent choice, adventurer!";

                    logger.info("processBillingOnActivityResultEvent " + msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    logger.error("Failed to parse purchase data.");
                }
            }
        }

        // This runs for every request code, including the one above. The billing presenter gets
        // the result first, and the result is passed on to the fragment's own onActivityResult
        // only when the presenter returns false.
        if (!iabPresenter.handleActivityResult(event.getRequestCode(), event.getResultCode(), event.getData())) {
            super.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        } else {
            logger.info("onActivityResult handled by IABUtil.");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_coins, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.debug("onViewCreated");

        // Marks the shop as loaded for ShopItemsManager; onDestroyView clears the mark again.
        ShopItemsManager.getInstance().setLoaded(true);

        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                        PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        // The icon resources come from the billing presenter, which already exists because
        // onCreate runs before onViewCreated.
        coinsAdapter = new CoinsAdapter(getContext(), 0, iabPresenter.getIconResources());
        coinsAdapter.setActionListener(CoinsBillingFragment.this);
        coinsListView.setAdapter(coinsAdapter);

        adsPresenter.refreshShop();
        iabPresenter.loadMarketQuestion();
    }

    @Override
    public void onResume() {
        logger.debug("onResume()");

        // The billing bus is registered only while the fragment is resumed, so billing events that
        // arrive while it is paused are not delivered here.
        iabPresenter.registerBus();

        super.onResume();

        // onMarketCoinsRequested sets billingReady just before market research starts, so finding
        // it true on resume means the user is back from that flow. The shop is refreshed once and
        // the flag is cleared, so later resumes do not refresh again.
        if (iabPresenter.isBillingReady()) {
            logger.debug("Market research button was click. Reset coins for watching the ad");
            adsPresenter.refreshShop();
            iabPresenter.setBillingReady(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.debug("onPause()");

        iabPresenter.unregisterBus();
    }

    @Override
    public void showBillingError(BillingException e) {
        // Results can arrive after the fragment is detached, and this guard drops them so no
        // dialog or adapter work runs without a host.
        if (!isAdded()) return;

        logger.exception("onGameError purchase error: " + e.getMessage(), e);
        DialogHelper.showInfoDialog(getLogicActivity(), e.getMessage());
        // Re-enables buying, which onProductSelected switched off when the purchase began.
        setSaleAvailable(true);
    }

    @Override
    public void showPurchaseSuccess(BillingReport billingReport) {
        if (!isAdded()) return;

        logger.info("onPurchaseSuccessful purchase report: " + billingReport.toString());

        setSaleAvailable(true);
    }

    @Override
    public void showProducts(List<Product> products) {
        if (!isAdded()) return;

        logger.info("received products: " + products);

        progressBar.setVisibility(View.GONE);
        // Icons are attached to the products before the adapter receives them, and hiding the
        // progress bar marks the load as done.
        coinsAdapter.setProducts(iabPresenter.applyProductIcons(products));
        coinsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMarketQuestion(MarketQuestion question) {
        coinsAdapter.updateCoinsPerMarket();
    }

    @Override
    public void onProductSelected(Product product) {
        logger.info("click on buy product button");
        // The buttons stay disabled until showBillingError or showPurchaseSuccess turns them back
        // on, which stops a second purchase from starting in the meantime.
        setSaleAvailable(false);
        iabPresenter.buyProduct(product);
    }

    @Override
    public void onAdCoinsRequested() {
        logger.debug("onShowAdClick()");
        if (isAdded()) {
            // Both flags are set before showAds, so any failure or result callback, even one that
            // fires during showAds, sees the request.
            adRequested = true;
            rewardPending = true;
            adsPresenter.showAds();
        } else {
            logger.warn("Error! Fragment is not added!");
        }
    }

    @Override
    public void onMarketCoinsRequested() {
        logger.debug("onShowQuestionsClick()");
        iabPresenter.setBillingReady(true);
        getLogicActivity().getGameEventsPresenter().startMarketResearch(iabPresenter.getMarketQuestion());
    }

    @Override
    public void setProgressBarEnabled(boolean ready) {
        logger.debug("setAdsReadyToDisplay ready = " + ready);
        // Only a not-ready report matters, and only while the fragment is added and no game is
        // running. Such a report clears rewardPending and shows a toast but leaves adRequested
        // set. For example, ready=false with no active game shows the fetch-failed toast, while
        // the same report during a game does nothing.
        if (!ready && isAdded() && !GameManager.get().isGameActive()) {
            rewardPending = false;
            Toast.makeText(getContext(), getString(R.string.ads_fetch_failed_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdsFetchFailed() {
        logger.error("onAdsFetchError()");

        progressBar.setVisibility(View.GONE);
        // The progress bar is hidden in every case. The flags are cleared and the toast shown only
        // when this fragment requested an ad, is still attached and no game is active.
        if (adRequested && isAdded() && !GameManager.get().isGameActive()) {
            adRequested = false;
            rewardPending = false;
            Toast.makeText(getContext(), getString(R.string.ads_fetch_failed_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdsShowFailed() {
        logger.error("onAdsShowError()");

        progressBar.setVisibility(View.GONE);
        // Unlike a fetch failure, a show failure shows its toast even while a game is active.
        if (adRequested && isAdded()) {
            adRequested = false;
            rewardPending = false;
            Toast.makeText(getContext(), getString(R.string.ads_show_failed_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIncentiveResult(boolean viewed) {
        logger.error("onAdsFullViewed: " + viewed);
        // Whether or not the ad was viewed, the request is over, so both flags are cleared and the
        // next onStop will refresh the shop.
        rewardPending = false;
        adRequested = false;
    }

    @Override
    public void updateNextCoinsCount(final int nextCoins) {
        logger.error("setupNextCoinsCountForViewAds: " + nextCoins);
        // The update runs only while the activity is not finishing and the fragment is attached.
        // runOnUiThread then places the adapter change on the UI thread, whatever thread calls
        // this method.
        if (!activityRef.get().isFinishing() && isAdded()) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCoinsForAds(nextCoins);
                }
            });
        }
    }

    private void setCoinsForAds(int count) {
        coinsAdapter.updateCoinsPerAd(count);
    }

    private void setSaleAvailable(boolean saleAvailable) {
        logger.debug("setSaleAvailable: " + saleAvailable);
        coinsAdapter.setEnabled(saleAvailable);
        coinsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        logger.debug("onDestroyView");
        ShopItemsManager.getInstance().setLoaded(false);
    }

    @Override
    public void onStop() {
        super.onStop();

        logger.debug("onStop(), saveReward: " + rewardPending);
        // With no ad outstanding, the shop is refreshed on every stop. While an ad is pending, the
        // refresh is skipped until onIncentiveResult or a failure callback clears the flag.
        if (!rewardPending) {
            adsPresenter.refreshShop();
        }
    }
}
