/*
 * Checks the app's in-app billing against IabHelper's test hooks and the server: nothing is bought
 * or credited unless a test marks a product owned with setOwnedForTest. Each test reaches home
 * through startAtHome, opens the shop where needed, and compares the stored coin count and the
 * server's seen paths before and after. The before-hook starts a new process and the after-hook
 * ends activities and clears both owned flags, so one test's purchases never reach the next.
 * owned() runs the app's own inventory query to see what the store still holds.
 */
package com.jalradex.onetrivia.app.android.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.a.a.a.a.IabHelper;
import com.a.a.a.a.Purchase;
import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopActivity;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The pro version and coin purchases stay unpaid; only a purchase a test made owned is credited. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    private final AppRun run = new AppRun();

    @Before
    public void newProcess() {
        AppRun.newProcess();
    }

    @After
    public void endProcess() {
        run.endActivities(false);
        IabHelper.setOwnedForTest("coins_100", false);
        IabHelper.setOwnedForTest("coins_500", false);
        AppRun.endProcess();
    }

    @Test
    public void proVersionQueryAtStartAnswersUnpaidAndStoresNoProFlag() {
        BaseSlideMenuActivity home = startAtHome();
        assertNotNull(home);
        // Both flags stay false: the unpaid answer stores neither a pro purchase nor a finished
        // check.
        assertFalse(PreferencesController.get().isProVersionPurchased());
        assertFalse(PreferencesController.get().isProVersionChecked());
    }

    @Test
    public void unpaidCoinPurchaseCreditsNothing() {
        BaseSlideMenuActivity home = startAtHome();
        ShopActivity shop = openShop(home);
        ListView coins = (ListView) shop.findViewById(R.id.coins_list_view);
        // Products arrive asynchronously, so the wait finds the coins_100 row before anything is
        // read; row gives -1 while the adapter is unset or lacks it.
        AppRun.waitFor(() -> row(coins, "coins_100") >= 0, 20000);
        long before = PreferencesController.get().loadUserBillingModel().getUserCoins();

        // The dialog shown before the click is kept so the wait can tell a new dialog from an old
        // one.
        Dialog shownBefore = ShadowDialog.getLatestDialog();
        int row = row(coins, "coins_100");
        // getView builds the row afresh from the adapter, and clicking its cost view starts the
        // purchase.
        coins.getAdapter().getView(row, null, coins).findViewById(R.id.product_cost).performClick();
        // the store's refusal is shown to the user
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != shownBefore && ShadowDialog.getLatestDialog().isShowing(), 10000);

        // The coin count is unchanged and the server was never asked to check a purchase.
        assertEquals(before, PreferencesController.get().loadUserBillingModel().getUserCoins());
        assertFalse(AppRun.server().seenPaths().contains("in-app/purchase"));
    }

    @Test
    public void ownedPurchaseIsCheckedByTheServerCreditedAndConsumed() {
        // coins_100 is owned and its token is accepted by the server; coins_500 is owned too, but
        // its token is never accepted.
        Purchase accepted = IabHelper.setOwnedForTest("coins_100", true);
        AppRun.server().acceptPurchaseToken(accepted.getToken());
        IabHelper.setOwnedForTest("coins_500", true);

        BaseSlideMenuActivity home = startAtHome();
        long before = PreferencesController.get().loadUserBillingModel().getUserCoins();
        // Opening the shop must send both owned purchases to in-app/purchase, hence checks + 2;
        // coins_100 leaving the owned set shows it was consumed.
        int checks = count("in-app/purchase");
        openShop(home);
        AppRun.waitFor(() -> count("in-app/purchase") == checks + 2 && !owned().contains("coins_100"), 20000);
        // Only the accepted 100 coins are added to the count read before the shop opened.
        AppRun.waitFor(() -> PreferencesController.get().loadUserBillingModel().getUserCoins() == before + 100, 10000);

        // the purchase the server refused is neither credited nor consumed
        assertTrue(owned().contains("coins_500"));
    }

    private BaseSlideMenuActivity startAtHome() {
        AppRun.server();
        run.start(AppRun.launcherIntent());
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 60000, null);
        run.endActivities(true);
        return home;
    }

    private ShopActivity openShop(BaseSlideMenuActivity home) {
        IntentLauncher.startShopActivity(home);
        return run.follow(ShopActivity.class, 20000, null);
    }

    /**
     * Returns the index of the Product with the given key, or -1 when the adapter is unset or
     * holds no such item; items that are not Product are skipped.
     */
    private static int row(ListView list, String key) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Product && key.equals(((Product) item).getKey())) return i;
        }
        return -1;
    }

    private static int count(String path) {
        return Collections.frequency(AppRun.server().seenPaths(), path);
    }

    /** What the store still holds as bought, as the app's own query would find it. */
    private static java.util.Set<String> owned() {
        java.util.Set<String> skus = new java.util.HashSet<>();
        // The callback fills skus; AppRun.idle is relied on to let the asynchronous query deliver
        // before the set is returned.
        new IabHelper(RuntimeEnvironment.getApplication(), null).queryInventoryAsync((result, inventory) -> {
            for (String sku : new String[]{"coins_100", "coins_500"}) if (inventory.getPurchase(sku) != null) skus.add(sku);
        });
        AppRun.idle();
        return skus;
    }
}
