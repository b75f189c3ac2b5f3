/*
 * Robolectric tests of the coin shop, rewarded video, market research, pro upgrade and cheat shop,
 * each starting the app through a new AppRun against the shared stub server. `home` launches to
 * the main screen and waits for a stored profile; a test then opens the shop by intent or through
 * the drawer's click handler, finds a product row with `rowOf` and clicks the view the adapter
 * builds for it. Outcomes are read from the server's log of request paths, the stored balance and
 * pro flag, and the latest dialog or toast. After each test both the process and its stored state
 * are ended.
 */
package com.jalradex.onetrivia.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.billing.models.ProductType;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.get_pro_version.GetProVersionActivity;
import com.jalradex.onetrivia.app.android.ui.sections.menu.enums.MenuType;
import com.jalradex.onetrivia.app.android.ui.sections.menu.views.MenuItem2;
import com.jalradex.onetrivia.app.android.ui.sections.research.MarketResearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.adapters.CoinsAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.shop.fragments.CheatsShopFragment;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying coins, the rewarded video, market research, get pro and the cheat shop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopJobsTest {

    @After
    public void endProcess() {
        AppRun.endProcess();
        AppRun.endProcessState();
    }

    /** Buy buttons are off while a purchase runs, and an unpaid one credits nothing. */
    @Test
    public void buyingCoinsInTheShopEndsUnpaidAndCreditsNothing() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run);
        IntentLauncher.startShopActivity(home);
        ShopActivity shop = run.follow(ShopActivity.class, 10000, null);
        CoinsAdapter coins = coinsList(shop);
        // The PAID row is found first; once it is listed, the product request is expected in the
        // server's log.
        int paid = rowOf(coins, ProductType.PAID, null);
        assertTrue(AppRun.visibleTexts(shop).toString(), AppRun.server().seenPaths().contains("in-app/products/all"));
        // Balance and purchase count are read before the tap, and the unpaid flow must leave both
        // unchanged.
        long balance = PreferencesController.get().loadUserCoinsBalance();
        int purchases = Collections.frequency(AppRun.server().seenPaths(), "in-app/purchase");

        buyButton(coins, paid, shop).performClick();
        // The button is disabled as soon as it is clicked and enabled again when the flow ends.
        assertFalse(buyButton(coins, paid, shop).isEnabled());
        AppRun.waitFor(() -> buyButton(coins, paid, shop).isEnabled(), 5000);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg) != null, 5000);
        assertFalse(dialogText().isEmpty());
        // The balance refresh is awaited so the stored balance compared below is the one after the
        // flow.
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("profile/balance"), 5000);
        assertEquals(purchases, Collections.frequency(AppRun.server().seenPaths(), "in-app/purchase"));
        assertEquals(balance, PreferencesController.get().loadUserCoinsBalance());
    }

    /** The drawer's shop offers coins for a video; no ad is available, so the app says so. */
    @Test
    public void rewardedVideoWithNoAdSaysSo() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run);
        CoinsAdapter coins = openDrawerShop(home);
        // The FREE row whose key is product_key_coins_per_ad, matched ignoring case.
        int ad = rowOf(coins, ProductType.FREE, "product_key_coins_per_ad");
        buyButton(coins, ad, home).performClick();
        // Idling lets the failed ad fetch post its toast before it is read.
        AppRun.idle();
        assertEquals(home.getString(R.string.ads_fetch_failed_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * An answer earns the server's coins and the next question follows; after
     * the last one the coins earned show, and a shop with no question left shows the info dialog.
     */
    @Test
    public void marketResearchEarnsCoinsAndEndsWithNoQuestionLeft() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run);
        // Text-to-speech is switched off through quick settings when the stored setting has it on.
        if (PreferencesController.get().loadSettingsTextToSpeechEnabled()) home.findViewById(R.id.relativeLayoutTts).performClick();
        CoinsAdapter coins = openDrawerShop(home);
        int market = rowOf(coins, ProductType.FREE, "product_key_coins_per_market");
        buyButton(coins, market, home).performClick();
        MarketResearchActivity research = run.follow(MarketResearchActivity.class, 10000, null);

        answer(research, "How often do you play trivia games?", "Every day");
        answer(research, "Which category should we add next?", "Music");
        // The screen must report 10 earned coins after the two answers.
        AppRun.waitFor(() -> research.findViewById(R.id.earned_coins_value_text_view) != null
                && "10".equals(((TextView) research.findViewById(R.id.earned_coins_value_text_view)).getText().toString()), 15000);

        research.findViewById(R.id.take_a_break_button).performClick();
        assertTrue(research.isFinishing());
        // The finished research screen is taken through its lifecycle by hand and home resumed, as
        // on a return to it.
        run.controllerOf(research).pause().stop().destroy();
        run.controllerOf(home).pause().resume();
        // The drawer shop is opened again and a new adapter read from it.
        CoinsAdapter again = openDrawerShop(home);
        int next = rowOf(again, ProductType.FREE, "product_key_coins_per_market");
        buyButton(again, next, home).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg) != null, 5000);
        // With no question left, the info dialog shows the research_no_more_questions_found text.
        assertEquals(home.getString(R.string.research_no_more_questions_found), dialogText());
    }

    /** Quick settings open get pro; the store prices it, the purchase ends unpaid, so pro stays off and the ads stay. */
    @Test
    public void getProStaysUnpaid() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run);
        home.findViewById(R.id.relativeLayoutProVersion).performClick();
        GetProVersionActivity pro = run.follow(GetProVersionActivity.class, 10000, null);
        TextView buy = pro.findViewById(R.id.buttonBuyPro);
        // Waits until Buy has a click listener before its label is read.
        AppRun.waitFor(() -> buy.hasOnClickListeners(), 10000);
        // The label must embed the store's price, $0.99, through the get_pro_button_accept string.
        assertEquals(pro.getString(R.string.get_pro_button_accept, "$0.99"), buy.getText().toString());
        buy.performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg) != null, 5000);
        assertFalse(dialogText().isEmpty());
        // the store's page is not opened: the purchase flow ran
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), Intent.ACTION_VIEW.equals(started.getAction()));
        }
        // Both the stored pro flag and the ads check must show pro still off.
        assertFalse(PreferencesController.get().isProVersionPurchased());
        assertTrue(com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper.shouldShowAds());
        pro.findViewById(R.id.buttonClose).performClick();
        assertTrue(pro.isFinishing());
    }

    /** The cheat shop lists the server's items, and adding one buys it with coins. */
    @Test
    public void cheatShopBuysAnItem() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run);
        // The cheat shop is put straight into home's content area under the tag cheats.
        home.replaceFragmentWithTag(new CheatsShopFragment(), home.getDefaultContentId(), "cheats");
        AppRun.waitFor(() -> home.findViewById(R.id.cheats_list_view) != null
                && ((ListView) home.findViewById(R.id.cheats_list_view)).getAdapter().getCount() > 0, 10000);
        ListView cheats = home.findViewById(R.id.cheats_list_view);
        int before = Collections.frequency(AppRun.server().seenPaths(), "shop/items/purchase");
        // The first row's view is built from the adapter and its add button clicked, so no list
        // layout is needed.
        cheats.getAdapter().getView(0, null, cheats).findViewById(R.id.cheat_add_button).performClick();
        AppRun.waitFor(() -> Collections.frequency(AppRun.server().seenPaths(), "shop/items/purchase") > before, 5000);
    }

    private static BaseSlideMenuActivity home(AppRun run) {
        // The shared stub server is reached before the app is launched.
        AppRun.server();
        run.start(AppRun.launcherIntent());
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 60000, null);
        // A stored profile marks the sign-in at start as done.
        AppRun.waitFor(() -> PreferencesController.get().loadProfile() != null, 20000);
        return home;
    }

    private static CoinsAdapter openDrawerShop(BaseSlideMenuActivity home) {
        // A MenuItem2 titled with the shop string is passed to the drawer's handler as a
        // GUEST_MENU item with no view.
        MenuItem2 item = new MenuItem2();
        item.setTitle(home.getString(R.string.menu_item_shop));
        home.onMenuItemClick(null, item, MenuType.GUEST_MENU);
        AppRun.idle();
        return coinsList(home);
    }

    private static CoinsAdapter coinsList(Activity activity) {
        // Waits for both the list and its adapter, as the list can show before its adapter is set.
        AppRun.waitFor(() -> activity.findViewById(R.id.coins_list_view) != null
                && ((ListView) activity.findViewById(R.id.coins_list_view)).getAdapter() != null, 10000);
        return (CoinsAdapter) ((ListView) activity.findViewById(R.id.coins_list_view)).getAdapter();
    }

    /** Waits for the row of the given type (and key, when given) to be listed. */
    private static int rowOf(CoinsAdapter coins, ProductType type, String key) {
        // An array so the lambda can record the index it finds.
        int[] found = {-1};
        AppRun.waitFor(() -> {
            for (int i = 0; i < coins.getCount(); i++) {
                Product p = coins.getProduct(i);
                // A null key accepts any row of the given type; the first match wins.
                if (p.getType() == type && (key == null || key.equalsIgnoreCase(p.getKey()))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    /** The row's button as the list shows it now. */
    private static View buyButton(CoinsAdapter coins, int position, Activity activity) {
        ListView list = activity.findViewById(R.id.coins_list_view);
        // The row is built with no recycled view, so each call reads the adapter's current state.
        return coins.getView(position, null, list).findViewById(R.id.product_cost);
    }

    private static String dialogText() {
        // String.valueOf turns the message's CharSequence into a String for comparison.
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg)).getText());
    }

    /** A finger's tap: down, then up at once on the same spot. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static View textView(View view, String text) {
        // The text is compared after trimming; the first match in depth-first order is returned.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void answer(MarketResearchActivity research, String question, String option) {
        try {
            AppRun.waitFor(() -> AppRun.visibleTexts(research).contains(question) && AppRun.visibleTexts(research).contains(option), 15000);
        } catch (AssertionError e) {
            List<String> seen = AppRun.server().seenPaths();
            // On timeout the failure is rethrown with the screen's texts, whether it is finishing,
            // and the last twelve server paths; with five paths logged, all five are shown.
            throw new AssertionError(question + " / " + option + " not in " + AppRun.visibleTexts(research) + (research.isFinishing() ? " (finished)" : "")
                    + "; server saw " + seen.subList(Math.max(0, seen.size() - 12), seen.size()));
        }
        // a person reads every option and the 2 / 4 switch, then taps the chosen option
        View chosen = null;
        for (int id : new int[]{R.id.cell_option_0, R.id.cell_option_1, R.id.cell_option_2, R.id.cell_option_3}) {
            View cell = research.findViewById(id);
            // Cells that are not shown, as when fewer options are displayed, are skipped.
            if (cell == null || !cell.isShown()) continue;
            AppRun.assertShown(cell.findViewById(R.id.market_option_text_view));
            // Only the text view inside the cell that holds the option is kept as the target.
            if (AppRun.visibleTexts(cell).contains(option)) chosen = textView(cell, option);
        }
        AppRun.assertShown(research.findViewById(R.id.btn_switch_options_amount));
        if (chosen == null) throw new AssertionError("no option " + option + " in " + AppRun.visibleTexts(research));
        // The option is tapped with touch events rather than performClick, as a finger would.
        tap(chosen);
    }
}
