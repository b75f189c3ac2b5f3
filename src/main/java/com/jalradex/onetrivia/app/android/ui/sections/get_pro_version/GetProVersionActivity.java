/*
 * Shows the pro-version purchase screen and drives it through billing callbacks. onCreate connects
 * to the shared billing service, and onReady then queries the pro product. A successful result
 * posts the price to the buy button, which only then gets its click listener. A click buys in-app
 * when a price has loaded and otherwise opens the store; a connection error with code 3 relabels
 * the button for that store path. A purchase report, or an error with code 603, saves pro status
 * as true in preferences.
 */
package com.jalradex.onetrivia.app.android.ui.sections.get_pro_version;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.a.a.a.IabResult;
import com.a.a.a.a.Inventory;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.billing.BillingListener;
import com.jalradex.onetrivia.app.android.billing.BillingManager;
import com.jalradex.onetrivia.app.android.billing.BillingService;
import com.jalradex.onetrivia.app.android.billing.models.BillingException;
import com.jalradex.onetrivia.app.android.billing.models.BillingReport;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.List;
import java.util.Locale;

public class GetProVersionActivity extends ToolbarActivity implements BillingListener {
    /**
     * onBuyClicked uses this to choose between an in-app purchase and opening the store.
     */
    private boolean priceLoaded;
    private BillingService billingManager;

    @Bind(R.id.buttonClose) ImageView buttonClose;
    @Bind(R.id.buttonBuyPro) Button buttonAccept;

    private final int serviceErrorCode = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pro_version);
        ButterKnife.bind(this);

        buttonClose.setOnClickListener(view -> closeActivity(view));

        // The billing service comes from a shared BillingManager instance, so this activity
        // releases its connection explicitly in onStop.
        billingManager = BillingManager.getInstance().getBilling();
        billingManager.connect(this, this);
    }

    private void closeActivity(View v) {
        finish();
    }

    private void bindBuyButton() {
        // Until this runs, the buy button has no click listener set by this class, so it is called
        // both once a price has loaded and after a code 3 connection error.
        buttonAccept.setOnClickListener(view -> onBuyClicked(view));
    }

    private void onBuyClicked(View view) {
        Logger.info(getClass(), "click "+ priceLoaded);
        if (priceLoaded) {
            Product product = new Product(AppConstants.proVersionProductId);
            billingManager.purchase(product);
        } else {
            IntentLauncher.openPlayStoreFromActivity(this);
        }
    }

    private void showBuyLabel(String priceString) {
        // The string resource takes the already formatted price as its format argument;
        // Locale.ENGLISH affects only how the template itself is formatted.
        String labelForBuyBtn = String.format(Locale.ENGLISH, getString(R.string.get_pro_button_accept), priceString);
        buttonAccept.setText(labelForBuyBtn);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnecting only when finishing, and not during a configuration change, keeps the
        // billing connection alive across rotation.
        if (isFinishing() && !isChangingConfigurations()) {
            billingManager.disconnect(this, this);
        }
    }

    @Override
    public void onPurchase(BillingException exception) {
        Logger.error(getClass(), "onError() ex = [" + exception + "]");
        DialogHelper.showInfoDialog(this, exception.getMessage());
        // The info dialog is shown for every error; only code 603 also stores pro status as true,
        // and the screen stays open.
        if (exception.code == 603) {
            PreferencesController.get().saveProVersionStatus(true);
        }
    }

    @Override
    public void onReport(BillingReport report) {
        Logger.info(getClass(), "onPurchaseSuccessful() report = [" + report + "]");
        PreferencesController.get().saveProVersionStatus(true);
        finish();
    }

    @Override
    public void onProductsLoaded(List<Product> products) {
        Logger.info(getClass(), "onReceiveProducts() products = [" + products + "]");
    }

    @Override
    public void onReady() {
        Logger.info(getClass(), "onServiceConnectedSuccessful() ");
        String productId = AppConstants.proVersionProductId;
        billingManager.queryPurchase(productId, (response, result) -> onInventoryResult(response, result));
    }

    private void onInventoryResult(IabResult response, Inventory result) {
        // A failed query leaves the button with no price label and no listener. On success, the
        // Handler created here posts onPriceLoaded to the Looper of the thread that runs this
        // callback.
        if (response.isSuccess()) {
            String priceString = result.getSkuDetails(AppConstants.proVersionProductId).getPrice();
            (new Handler()).post(() -> onPriceLoaded(priceString));
        }
    }

    private void onPriceLoaded(String priceString) {
        priceLoaded = true;
        bindBuyButton();
        showBuyLabel(priceString);
    }

    @Override
    public void onServiceConnectedError(int errorCode) {
        Logger.error(getClass(), "onServiceConnectedError() errorCode: " + errorCode);
        if (errorCode == serviceErrorCode) {
            String labelForBuyBtn = getString(R.string.get_pro_button_log_in_store);
            buttonAccept.setText(labelForBuyBtn);

            priceLoaded = false;
            bindBuyButton();
        }
    }
}
