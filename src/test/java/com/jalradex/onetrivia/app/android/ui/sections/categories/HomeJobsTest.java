/*
 * Runs the app from its launcher through AppRun, which starts a stub server whose seenPaths
 * records each request path in order, then taps views and polls until a text shows or a path is
 * seen. home() brings the app to a guest home with its categories loaded, signIn() then logs in
 * through the home screen, and run.follow returns the screen of a given class the app opens next,
 * waiting up to its timeout. drain empties Robolectric's queue of started activities so screens
 * the app opens on its own are never followed or mistaken for a tap's result. Native graphics mode
 * lets drawFrame really draw the window, which moves the pager in the search test.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserSettings;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.LeaderBoardBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbySubcategoryActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.GlobalSearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby.LobbySearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.settings.SettingsMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopActivity;
import com.jalradex.onetrivia.app.android.utils.cache.preload.ImagesPreloadService;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home, subcategories, favourites, lobby, search, settings, quick settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own AppRun.
     */
    private final AppRun run = new AppRun();

    @After
    public void endProcess() {
        AppRun.endProcess();
        AppRun.endLogin();
    }

    /** Home as a guest, with ImagesPreloadService after category/get, and the rule for a category with no questions. */
    @Test
    public void homeShowsCategoriesAndAnEmptyCategoryOpensTheNoQuestionDialog() {
        BaseSlideMenuActivity home = home();
        List<String> texts = AppRun.visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Science", "Geography", "History")));
        // The guest home also asks for the coin balance.
        assertTrue(AppRun.server().seenPaths().contains("profile/balance"));

        // Robolectric only records the service start, so the test takes the recorded intent and
        // runs the service itself with flags 0 and start id 1.
        Intent preload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImagesPreloadService.class.getName(), preload.getComponent().getClassName());
        Robolectric.buildService(ImagesPreloadService.class, preload).create().startCommand(0, 1);
        // The preload's downloads reach the stub server, so a category image path showing up means
        // the service ran.
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("images/categoryLoser/4.png"), 20000);

        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        // The grid lays out only visible items, so it scrolls to the last one to bind Music.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitForText(home, "Music", 5000);
        AppRun.tapText(home.getWindow().getDecorView(), "Music");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(AppRun.visibleTexts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.text_no_question)));
        // No activity is started; home() already drained earlier starts, so null here means the
        // tap started none.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Home for a signed-in user: the hub's players, challenges and achievements tabs replace the login buttons. */
    @Test
    public void signedInHomeShowsTheHubTabs() {
        BaseSlideMenuActivity home = signIn(home());
        waitForText(home, "Achievements", 20000);
        List<String> texts = AppRun.visibleTexts(home);
        // The players tab may be labelled either "Players" or "Friends", so both prefixes pass.
        assertTrue(texts.toString(), texts.contains("Challenges") && texts.stream().anyMatch(t -> t.startsWith("Players") || t.startsWith("Friends")));
        assertTrue(AppRun.server().seenPaths().contains("challenges/get-sent-count"));
    }

    /** Science opens its two subcategories, and a subcategory opens its lobby. */
    @Test
    public void scienceOpensItsSubcategories() {
        BaseSlideMenuActivity home = home();
        AppRun.tapText(home.getWindow().getDecorView(), "Science");
        SubCategoriesActivity subs = run.follow(SubCategoriesActivity.class, 10000, null);
        waitForText(subs, "Human Body", 10000);
        // Clears queued starts so the follow below takes the lobby opened by this tap.
        drain();
        AppRun.tapText(subs.getWindow().getDecorView(), "Space");
        LobbySubcategoryActivity lobby = run.follow(LobbySubcategoryActivity.class, 10000, null);
        // the title is the subcategory's, the description its category's
        waitForText(lobby, "Space", 10000);
        waitForText(lobby, "Physics, chemistry and life", 10000);
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("leaderboard/subCategory/my"), 10000);
    }

    /** The lobby star adds and removes the favourite on the server; a signed-in lobby searches its players. */
    @Test
    public void theLobbyStarAddsAndRemovesAFavourite() {
        BaseSlideMenuActivity home = signIn(home());
        AppRun.tapText(home.getWindow().getDecorView(), "Geography");
        LobbyCategoryActivity lobby = run.follow(LobbyCategoryActivity.class, 10000, null);
        View star = lobby.findViewById(R.id.toolbar_lobby_favourites_button);
        assertEquals(View.VISIBLE, star.getVisibility());
        star.performClick();
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("favorites/add"), 10000);
        // The test takes category id 2 to be Geography; the local flag must follow the server call
        // before the second click.
        AppRun.waitFor(() -> Container.getInstance().getCategoriesManipulationHelper().getCategoryById(2).isFavorite(), 10000);
        star.performClick();
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("favorites/remove"), 10000);
        // The second click on the same star must undo the favourite both on the server and
        // locally.
        AppRun.waitFor(() -> !Container.getInstance().getCategoriesManipulationHelper().getCategoryById(2).isFavorite(), 10000);

        AppRun.tapText(lobby.getWindow().getDecorView(), lobby.getString(R.string.search));
        LobbySearchActivity search = run.follow(LobbySearchActivity.class, 10000, null);
        waitForText(search, "Ada Quill", 10000);
    }

    /** The favourite from the home grid, and its rule: a tap while a change is in flight sends nothing more. */
    @Test
    public void theHomeStarAddsAndRemovesAFavouriteOnceAtATime() {
        BaseSlideMenuActivity home = home();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // Baselines, because seenPaths accumulates over the whole run and only the increase is
        // asserted.
        long adds = count("favorites/add");
        long removes = count("favorites/remove");
        View star = starOf(home, "History");
        star.performClick();
        // Sent while the first change is still in flight, so it must be dropped: one add, not two,
        // and the category ends up a favourite.
        star.performClick();
        AppRun.waitFor(() -> Container.getInstance().getCategoriesManipulationHelper().getCategoryById(3).isFavorite(), 10000);
        // The in-flight flag must clear before the next tap, or that tap would be dropped by the
        // same rule.
        AppRun.waitFor(() -> !fragment.favouriteInProgress, 10000);
        assertEquals(adds + 1, count("favorites/add"));
        // The star is looked up again because the grid can rebind its item views after the change.
        starOf(home, "History").performClick();
        AppRun.waitFor(() -> !Container.getInstance().getCategoriesManipulationHelper().getCategoryById(3).isFavorite(), 10000);
        AppRun.waitFor(() -> !fragment.favouriteInProgress, 10000);
        assertEquals(removes + 1, count("favorites/remove"));
    }

    private static long count(String path) {
        // Exact matches only, so a longer path that starts with the same text is not counted.
        return AppRun.server().seenPaths().stream().filter(path::equals).count();
    }

    /** A signed-in player's category lobby shows the description and their stats, loads online players, and leads to the licence, help, the leaderboard and a game. */
    @Test
    public void theCategoryLobbyShowsItsPartsAndLeadsOn() {
        BaseSlideMenuActivity home = signIn(home());
        AppRun.tapText(home.getWindow().getDecorView(), "Geography");
        LobbyCategoryActivity lobby = run.follow(LobbyCategoryActivity.class, 10000, null);
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("online/global/category"), 10000);
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("leaderboard/category/my"), 10000);
        assertTrue(AppRun.visibleTexts(lobby).contains("Countries, capitals and nature"));
        // the scoreboard's numbers and its buttons, seen whole
        AppRun.waitFor(() -> ((android.widget.TextView) lobby.findViewById(R.id.scoreboard_points)).getText().length() > 0, 10000);
        AppRun.assertShown(lobby.findViewById(R.id.scoreboard_level), lobby.findViewById(R.id.scoreboard_points),
                lobby.findViewById(R.id.scoreboard_leaderboard_button), lobby.findViewById(R.id.scoreboard_play_solo_button));

        // A long press on the category image shows the category's name in quotes.
        lobby.findViewById(R.id.gameplay_image).performLongClick();
        AppRun.idle();
        assertTrue(AppRun.visibleTexts(lobby).toString(), AppRun.visibleTexts(lobby).contains("\"Geography\""));

        lobby.findViewById(R.id.coins_layout).performClick();
        run.follow(ShopActivity.class, 10000, null);
        // The lobby object is still held after the shop opened, so its buttons can be tapped
        // again; each follow checks that the expected next screen came.
        AppRun.tap(lobby.findViewById(R.id.scoreboard_leaderboard_button));
        run.follow(LeaderBoardBaseActivity.class, 10000, null);
        AppRun.tap(lobby.findViewById(R.id.scoreboard_play_solo_button));
        run.follow(GameBaseActivity.class, 20000, null);
        assertTrue(AppRun.server().seenPaths().contains("match/playSingle"));
    }

    /** An empty query shows the default page (friends), a query the players found. */
    @Test
    public void globalSearchFindsPlayersAndAnEmptyQueryShowsTheDefaultPage() {
        BaseSlideMenuActivity home = signIn(home());
        IntentLauncher.startGlobalSearch(home);
        GlobalSearchActivity search = run.follow(GlobalSearchActivity.class, 10000, null);
        waitForText(search, "Ada Quill", 10000);
        // The default page shows friends only, so a non-friend must be absent until searched for.
        assertFalse(AppRun.visibleTexts(search).contains("Chloe Marsh"));
        search.setQuery("chloe");
        waitForText(search, "Chloe Marsh", 10000);
        assertTrue(AppRun.server().seenPaths().contains("leaderboard/search/user"));
        // A query's results replace the default page rather than adding to it.
        assertFalse(AppRun.visibleTexts(search).contains("Ada Quill"));
        search.setQuery("");
        waitForText(search, "Ada Quill", 10000);
    }

    /** Search's categories tab: a query keeps the categories whose names hold it, an empty one shows them all. */
    @Test
    public void globalSearchFiltersTheCategories() {
        BaseSlideMenuActivity home = home();
        IntentLauncher.startGlobalSearch(home);
        GlobalSearchActivity search = run.follow(GlobalSearchActivity.class, 10000, null);
        // a tap on the tab selects it; the pager slides to it as the screen draws its frames
        TabLayout tabs = search.findViewById(R.id.search_tab);
        // Tab index 1 must be the categories tab.
        assertEquals(search.getString(R.string.categories), String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        ViewPager pager = search.findViewById(R.id.search_view_pager);
        try {
            // Each poll draws one frame to advance the pager's slide; scrollX equal to the width
            // means page 1 is fully in view, since page n sits at n times the width.
            AppRun.waitFor(() -> drawFrame(search) && pager.getScrollX() == pager.getWidth(), 10000);
        } catch (AssertionError e) {
            // Reports where the pager stopped, for example page 1 at 540 of 1080 for a slide cut
            // short.
            throw new AssertionError("page " + pager.getCurrentItem() + " at " + pager.getScrollX() + " of " + pager.getWidth(), e);
        }
        View grid = search.findViewById(R.id.recycler_view_categories);
        AppRun.waitFor(() -> AppRun.visibleTexts(grid).contains("Geography"), 10000);
        search.setQuery("hist");
        // "hist" matches History but not Geography, so Geography leaving the grid shows the filter
        // applied.
        AppRun.waitFor(() -> !AppRun.visibleTexts(grid).contains("Geography"), 10000);
        assertTrue(AppRun.visibleTexts(grid).toString(), AppRun.visibleTexts(grid).contains("History"));
        search.setQuery("");
        AppRun.waitFor(() -> AppRun.visibleTexts(grid).containsAll(java.util.Arrays.asList("Geography", "History")), 10000);
    }

    /**
     * Settings from the drawer, and the rule: a language change sends profile/updateLanguage and applies the locale;
     * the settings screen, the new home and its drawer show Spanish, and English again brings English back.
     */
    @Test
    public void settingsSaveTogglesAndChangeTheLanguage() {
        // The app's language switch can change the JVM default locale, so the test restores it in
        // finally for later tests.
        Locale before = Locale.getDefault();
        try {
            BaseSlideMenuActivity home = home();
            AppRun.tapDrawer(home, home.getString(R.string.menu_item_preferences));
            SettingsMenuActivity settings = run.follow(SettingsMenuActivity.class, 10000, null);
            boolean music = PreferencesController.get().loadSettingsMusicEnabled();
            ((SwitchCompat) settings.findViewById(R.id.preferences_music_enabled_switch)).toggle();
            // The toggle writes the preference at once, with no wait needed.
            assertEquals(!music, PreferencesController.get().loadSettingsMusicEnabled());

            settings.findViewById(R.id.preferences_spanish_radiobutton).performClick();
            // on the server's answer the screen is made again and the notices are asked for in the new language
            AppRun.waitFor(() -> {
                List<String> seen = AppRun.server().seenPaths();
                return seen.contains("profile/updateLanguage")
                        && seen.subList(seen.lastIndexOf("profile/updateLanguage"), seen.size()).contains("app-notice/published");
            }, 10000);
            assertTrue(LocaleHelper.getLocaleCode(), LocaleHelper.getLocaleCode().startsWith("es"));
            // run.current() is the settings screen made again, now showing Spanish texts.
            assertTrue(AppRun.visibleTexts(run.current()).toString(), AppRun.visibleTexts(run.current()).containsAll(java.util.Arrays.asList("Preferencias", "Música")));
            run.current().onBackPressed();
            // Back from the remade settings leads to a new home, which must be followed rather
            // than reusing the old one.
            BaseSlideMenuActivity spanish = run.follow(BaseSlideMenuActivity.class, 20000, null);
            waitForText(spanish, "Versión Pro", 10000);
            AppRun.tapDrawer(spanish, "Preferencias");
            assertTrue(AppRun.visibleTexts(spanish.findViewById(R.id.drawerList)).contains("Tienda"));
            // Switching back to English is checked on the same kind of remade screen and new home.
            run.follow(SettingsMenuActivity.class, 10000, null).findViewById(R.id.preferences_english_radiobutton).performClick();
            AppRun.waitFor(() -> AppRun.visibleTexts(run.current()).containsAll(java.util.Arrays.asList("Preferences", "Music")), 10000);
            run.current().onBackPressed();
            waitForText(run.follow(BaseSlideMenuActivity.class, 20000, null), "Pro version", 10000);
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Settings' clear cache: the app's cache folder is emptied and the waiting dialog closes. */
    @Test
    public void settingsClearTheCache() throws java.io.IOException {
        BaseSlideMenuActivity home = home();
        IntentLauncher.openSettings(home, 100);
        SettingsMenuActivity settings = run.follow(SettingsMenuActivity.class, 10000, null);
        // A file planted under the cache folder gives the clear something to remove.
        java.io.File cached = new java.io.File(settings.getCacheDir(), "images/1.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.preferences_refresh_cache_button).performClick();
        // The waiting dialog must show right after the click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An empty listing means the images folder itself was removed as well, and the dialog must
        // have closed.
        AppRun.waitFor(() -> settings.getCacheDir().list().length == 0 && !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    /** Settings' smack-talk rule: "friends only" is locked on while "everyone" is on, and free while it is off. */
    @Test
    public void friendsOnlySmackTalkIsLockedWhileEveryoneIsOn() {
        BaseSlideMenuActivity home = signIn(home());
        IntentLauncher.openSettings(home, 100);
        SettingsMenuActivity settings = run.follow(SettingsMenuActivity.class, 10000, null);
        SwitchCompat everyone = (SwitchCompat) settings.findViewById(R.id.preferences_smack_talk_everyone_enabled_switch);
        SwitchCompat friends = (SwitchCompat) settings.findViewById(R.id.preferences_smack_talk_friends_enabled_switch);
        // The friends-only row shows for a signed-in player.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_smack_talk_friends_setting).getVisibility());
        everyone.setChecked(true);
        AppRun.waitFor(() -> smackTalkSaved(true, true), 10000);
        // While "everyone" is on, "friends only" is forced on and cannot be changed.
        assertTrue(friends.isChecked());
        assertFalse(friends.isEnabled());
        everyone.setChecked(false);
        // Turning "everyone" off frees the friends switch at once, before the server answers;
        // friends stays on in the saved settings.
        assertTrue(friends.isEnabled());
        AppRun.waitFor(() -> smackTalkSaved(false, true), 10000);
        assertTrue(AppRun.server().seenPaths().contains("profile/settings"));
        everyone.setChecked(true);
        assertFalse(friends.isEnabled());
        AppRun.waitFor(() -> smackTalkSaved(true, true), 10000);
    }

    /** The smack-talk settings the app keeps once the server took them. */
    private static boolean smackTalkSaved(boolean everyone, boolean friends) {
        // Reads the profile the app stored after the server's answer, so a true result means the
        // change went through.
        UserSettings saved = PreferencesController.get().loadProfile().getProfile().getUserSettings();
        return saved.isReceiveSmackText() == everyone && saved.isReceiveFriendsSmackText() == friends;
    }

    /** A quick-settings tap flips the stored setting and says so. */
    @Test
    public void quickSettingsToggleSounds() {
        BaseSlideMenuActivity home = home();
        boolean sounds = PreferencesController.get().loadSettingsSoundsEnabled();
        home.findViewById(R.id.relativeLayoutSounds).performClick();
        AppRun.idle();
        assertEquals(!sounds, PreferencesController.get().loadSettingsSoundsEnabled());
        // The expected notice depends on the old value: if sounds were on, the tap turns them off
        // and the off message must show.
        String said = home.getString(sounds ? R.string.quick_settings_sounds_off : R.string.quick_settings_sounds_on);
        waitForText(home, said, 5000);
    }

    //region helpers

    /** The app from its launcher to the home screen as a guest, with the categories shown; the trial game it offers is left unopened. */
    private BaseSlideMenuActivity home() {
        // Started first so the stub server answers the app's first requests.
        AppRun.server();
        run.start(AppRun.launcherIntent());
        // The cold start from the launcher gets the longest wait.
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 60000, null);
        waitForText(home, "Science", 20000);
        // The guest's first-game settings request marks the point where the app offers the trial
        // game.
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("match/firstGameSettings"), 20000);
        AppRun.waitFor(() -> true, 500);
        // The trial game the app started on its own is discarded rather than followed.
        drain();
        return home;
    }

    /** Signs in through the home screen's Facebook button, as a person does. */
    private BaseSlideMenuActivity signIn(BaseSlideMenuActivity home) {
        home.findViewById(R.id.ivLoginFb).performClick();
        // Login counts only once the app holds an authorized user and the hub tab replaced the
        // login buttons.
        AppRun.waitFor(() -> Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser(), 20000);
        AppRun.waitFor(() -> home.findViewById(R.id.hub_tab).getVisibility() == View.VISIBLE, 20000);
        // Clears screens queued during login so later follows see only the test's own taps.
        drain();
        return home;
    }

    /** The star of the home grid's item with this name. */
    private static View starOf(Activity activity, String name) {
        // Only laid-out children are searched, so the named item must be on screen; otherwise the
        // error lists what was visible.
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (AppRun.visibleTexts(item).contains(name)) return item.findViewById(R.id.ivFavorite);
        }
        throw new AssertionError("no " + name + " in " + AppRun.visibleTexts(grid));
    }

    private static void waitForText(Activity activity, String text, long timeoutMs) {
        try {
            // On timeout the error names the missing text and lists what was visible.
            AppRun.waitFor(() -> AppRun.visibleTexts(activity).contains(text), timeoutMs);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + AppRun.visibleTexts(activity), e);
        }
    }

    /** Leaves unopened the screens the app offers on its own, such as the trial game for a guest who never played. */
    private static void drain() {
        // Each call removes one recorded start from Robolectric's queue, so the loop ends with it
        // empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not followed
        }
    }

    /** The window draws a frame, as the device does while a view animates. */
    private static boolean drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; a view not yet laid out has zero size and
        // createBitmap throws.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so it can lead a waitFor condition joined with && and draw once per poll.
        return true;
    }

    //endregion
}
