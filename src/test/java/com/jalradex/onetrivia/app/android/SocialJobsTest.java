/*
 * Drives the social screens end to end under Robolectric. Each test starts the app through home(),
 * reaches a screen by the drawer, a tab, a dialog or an intent helper, then waits until the
 * server's list of seen paths grows or the screen shows an expected text. Path counts are read
 * before the action, so a wait only passes on calls that action caused, not on calls the start
 * already made. await wraps AppRun.waitFor and, on timeout, reports the current screen and the
 * server's last paths through the static running field that home() sets.
 */
package com.jalradex.onetrivia.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.InvitationActivity;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.LeaderBoardBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.menu.enums.MenuType;
import com.jalradex.onetrivia.app.android.ui.sections.menu.views.MenuItem2;
import com.jalradex.onetrivia.app.android.ui.sections.profile.ProfileActivity;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Leaderboards, other players' profiles, my account, achievements, share and invite. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Every share text must contain this value; assertShare also requires more than one character
     * beyond it, and inviteFacebookFriends checks the invite text against it.
     */
    private static final String LINK = "http://quizgame.example/";

    @After
    public void endProcess() {
        // myAccountEditSendsNameAndPhoto sets the expanded flag on USER_MENU, so it is reset after
        // every test and the next test's drawer starts collapsed.
        MenuType.USER_MENU.setIsAccountExpanded(false);
        AppRun.endProcess();
        AppRun.endProcessState();
    }

    /** The global board with its rules: overall and week ask for their own lists; a guest on friends goes to the invitation. */
    @Test
    public void globalLeaderboardTabsAndGuestFriendsTab() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, false);
        // Both counts are read before the board opens, and the wait below needs both to grow, so
        // opening the board must ask for the overall and the week list without any tab being
        // chosen.
        int overall = count("leaderboard/global");
        int week = count("leaderboard/global/week");
        drawer(home, R.string.menu_item_leaderboards, MenuType.GUEST_MENU);
        await(() -> count("leaderboard/global") > overall && count("leaderboard/global/week") > week, 10000);
        await(() -> AppRun.visibleTexts(home).contains("Ada Quill"), 10000);

        ((TabLayout) home.findViewById(R.id.main_leaderboard_tabs)).getTabAt(2).select();
        // Tab index 2 is the friends tab; for a guest, since home(run, false) signed no one in,
        // choosing it must lead to InvitationActivity within five seconds instead of a list.
        run.follow(InvitationActivity.class, 5000, null);
    }

    /** The leaderboard's friends tab from the Facebook stand-in: the friends the data gives the Facebook user are listed. */
    @Test
    public void facebookFriendsTabListsFriends() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, true);
        // home(run, true) sets a Facebook token, so the friends tab asks for
        // leaderboard/global/friends instead of sending the user to the invitation screen as in
        // the guest test.
        int friends = count("leaderboard/global/friends");
        drawer(home, R.string.menu_item_leaderboards, MenuType.USER_MENU);
        ((TabLayout) home.findViewById(R.id.main_leaderboard_tabs)).getTabAt(2).select();
        await(() -> count("leaderboard/global/friends") > friends, 10000);
        await(() -> AppRun.visibleTexts(home).contains("Ben Ortiz"), 10000);
    }

    /** Leaderboard friends from the device's contacts: a Google user's contacts who play are listed. */
    @Test
    public void googleFriendsTabListsContactsWhoPlay() {
        // Without both permissions the contact path cannot run; the Contacts provider registered
        // under the contacts authority answers every query with one row for the given email.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts("chloe@example.com"));
        // Storing GOOGLE as the last authorization type before home() also keeps home() from
        // setting a Facebook token, because it skips that step when the type is already GOOGLE.
        PreferencesController.get().saveLastAuthorizationType(LoginManager.AuthorizationType.GOOGLE);
        Storage.getInstance(RuntimeEnvironment.getApplication()).saveAccountName("local.user@localhost");
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, true);
        // For a Google user the friends tab asks for leaderboard/global/users/emails; the name the
        // wait expects is the player the server holds for the contact's email.
        int friends = count("leaderboard/global/users/emails");
        drawer(home, R.string.menu_item_leaderboards, MenuType.USER_MENU);
        ((TabLayout) home.findViewById(R.id.main_leaderboard_tabs)).getTabAt(2).select();
        await(() -> count("leaderboard/global/users/emails") > friends, 10000);
        await(() -> AppRun.visibleTexts(home).contains("Chloe Marsh"), 10000);
    }

    /**
     * A category's and a subcategory's boards ask for their overall and week lists,
     * and sharing a board starts a share intent with the text, the link and the image.
     */
    @Test
    public void categoryAndSubcategoryLeaderboardsAndSharing() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, false);
        // Category 2 with the from-category flag set makes openLeaderboard(false, false) open a
        // category board; further down the flag is cleared and a subcategory is chosen to get a
        // subcategory board.
        CategoriesHelper.getInstance().saveSelectedCategory(2);
        CategoriesHelper.getInstance().saveFromCategoryOpen(true);
        int overall = count("leaderboard/category");
        int week = count("leaderboard/category/week");
        // openLeaderboard starts a new LeaderBoardBaseActivity, and follow waits up to five
        // seconds for it to become the current screen.
        home.openLeaderboard(false, false);
        LeaderBoardBaseActivity board = run.follow(LeaderBoardBaseActivity.class, 5000, null);
        await(() -> count("leaderboard/category") > overall && count("leaderboard/category/week") > week, 10000);

        // The click must start the chooser at once, because getNextStartedActivity is read with no
        // wait in between.
        board.findViewById(R.id.iv_share_anim).performClick();
        assertShare(shadowOf(board).getNextStartedActivity());

        // Category 1 with subcategory 11 and the flag false selects the subcategory board; the
        // counts are read afresh so only the second board's calls pass the wait.
        CategoriesHelper.getInstance().saveSelectedCategory(1);
        CategoriesHelper.getInstance().saveSelectedSubCategory(11);
        CategoriesHelper.getInstance().saveFromCategoryOpen(false);
        int subOverall = count("leaderboard/subCategory");
        int subWeek = count("leaderboard/subCategory/week");
        home.openLeaderboard(false, false);
        run.follow(LeaderBoardBaseActivity.class, 5000, null);
        await(() -> count("leaderboard/subCategory") > subOverall && count("leaderboard/subCategory/week") > subWeek, 10000);
    }

    /** Another player's profile with their categories. */
    @Test
    public void anotherPlayersProfileShowsTheirCategories() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, true);
        // The path carries the other player's id after this prefix, so only the prefix is counted.
        int categories = countStarting("category/get/user/");
        // The id is looked up on the server by email, so the opened profile belongs to a player
        // the server knows.
        IntentLauncher.openOtherUserProfile(home, AppRun.server().userId("ada@example.com"));
        ProfileActivity profile = run.follow(ProfileActivity.class, 5000, null);
        await(() -> AppRun.visibleTexts(profile).contains("Ada Quill") && countStarting("category/get/user/") > categories, 10000);
    }

    /** My account shows my stats and achievements, and an edit sends the new name and photo. */
    @Test
    public void myAccountEditSendsNameAndPhoto() throws IOException {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, true);
        // The account entry is expanded before the drawer click; the after-hook resets this flag.
        MenuType.USER_MENU.setIsAccountExpanded(true);
        drawer(home, R.string.menu_item_account, MenuType.USER_MENU);
        // The list view may not exist yet, so the wait checks for it before reading its adapter's
        // item count.
        await(() -> home.findViewById(R.id.list_achievements) != null
                && ((RecyclerView) home.findViewById(R.id.list_achievements)).getAdapter().getItemCount() > 0, 10000);
        // No count is taken before, so any call to leaderboard/global/my since the start satisfies
        // this wait.
        await(() -> count("leaderboard/global/my") > 0, 10000);

        home.findViewById(R.id.btn_edit_profile).performClick();
        await(() -> home.getSupportFragmentManager().getFragments().toString().contains("EditProfileDialog"), 5000);
        // The remainder of nanoTime by 100000 lies from 0 to 99999, giving names such as Casey
        // 4821, so the final equality cannot pass on a name saved by an earlier run.
        String name = "Casey " + System.nanoTime() % 100000;
        View dialog = editDialogView(home);
        ((EditText) dialog.findViewById(R.id.edit_user_name)).setText(name);
        // The edit dialog's confirm button is found under the challenge_request_button_accept id.
        dialog.findViewById(R.id.challenge_request_button_accept).performClick();
        AppRun.idle();

        home.findViewById(R.id.btn_change_photo).performClick();
        AppRun.idle();
        // The photo menu appears as a popup window; listIn finds its ListView in the content view,
        // and clicking item 0 must start an activity for result, read just below.
        android.widget.ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        menu.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        // The activity is paused before the result is delivered and resumed after, the order in
        // which an activity returning to the front gets its result.
        run.controllerOf(home).pause();
        // photo() writes a real PNG, so the returned file URI points at an image that can be
        // decoded.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        run.controllerOf(home).resume().postResume();
        AppRun.idle();

        // The count is read before the save, and the wait needs at least two more profile/updateMy
        // calls from the name and photo change.
        int updates = count("profile/updateMy");
        home.findViewById(R.id.btn_save).performClick();
        await(() -> count("profile/updateMy") >= updates + 2, 10000);
        // The stored photo must contain /photos/ once the server's answer reaches the saved
        // profile; String.valueOf turns a null photo into text instead of throwing.
        await(() -> String.valueOf(PreferencesController.get().loadProfile().getProfile().getPhoto()).contains("/photos/"), 10000);
        assertEquals(name, PreferencesController.get().loadProfile().getProfile().getDisplayName());
    }

    /** The hub's achievements open their details, and an achievement is shared with text, link and image. */
    @Test
    public void achievementDetailsAndShare() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, true);
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.hub_view_pager)).setCurrentItem(2);
        // Page 2 of the hub pager holds the achievements list, which may only exist after the page
        // switch, so the wait checks the view before its adapter.
        await(() -> home.findViewById(R.id.recyclerViewHubAchievements) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerViewHubAchievements)).getAdapter().getItemCount() > 0, 10000);
        RecyclerView list = home.findViewById(R.id.recyclerViewHubAchievements);
        // Measuring and laying the list out at 1000 by 400 creates its row views, so getChildAt(0)
        // has a row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);
        list.getChildAt(0).performClick();
        await(() -> home.getSupportFragmentManager().getFragments().toString().contains("AchievementDetailsDialog"), 5000);
        // The dialog's views are read from its window's decor view; the share button may be bound
        // later, hence the wait before clicking it.
        View details = dialogView(home, "AchievementDetailsDialog");
        await(() -> details.findViewById(R.id.btn_share) != null, 5000);
        details.findViewById(R.id.btn_share).performClick();
        assertShare(shadowOf(home).getNextStartedActivity());
    }

    /** Inviting Facebook friends shares the app's message and link. */
    @Test
    public void inviteFacebookFriends() {
        AppRun run = new AppRun();
        BaseSlideMenuActivity home = home(run, true);
        drawer(home, R.string.menu_item_invite_friends, MenuType.USER_MENU);
        // The invite entry starts a chooser directly, with no screen in between; the text of the
        // send intent it wraps must contain LINK.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
    }

    /**
     * Set by home() so the static await can name the current screen in its failure message.
     */
    private static AppRun running;

    /** Waits as AppRun does; a failure tells what the current screen shows and the last calls the server saw. */
    private static void await(java.util.concurrent.Callable<Boolean> condition, long timeoutMs) {
        try {
            AppRun.waitFor(condition, timeoutMs);
        } catch (AssertionError e) {
            // Only the last fifteen paths are reported; Math.max keeps the start index at zero
            // when the server saw fewer.
            List<String> seen = AppRun.server().seenPaths();
            throw new AssertionError(running.current().getClass().getSimpleName() + " shows " + AppRun.visibleTexts(running.current())
                    + "; server saw " + seen.subList(Math.max(0, seen.size() - 15), seen.size()), e);
        }
    }

    private static BaseSlideMenuActivity home(AppRun run, boolean facebook) {
        running = run;
        // The server is touched before start, as in every start in these tests, so the app's first
        // calls have it to reach.
        AppRun.server();
        // A Facebook token is set only when a signed-in user is wanted and the test has not
        // already chosen Google, which googleFriendsTabListsContactsWhoPlay does before calling
        // here.
        if (facebook && PreferencesController.get().getLastAuthType() != LoginManager.AuthorizationType.GOOGLE) {
            AccessToken.setCurrentAccessToken(new AccessToken("facebook-local-user"));
            PreferencesController.get().saveLastAuthorizationType(LoginManager.AuthorizationType.FACEBOOK);
        }
        run.start(AppRun.launcherIntent());
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 60000, null);
        // Waits until a profile is stored and the login state equals the facebook argument, so
        // both guest and signed-in runs have settled before the test acts.
        AppRun.waitFor(() -> PreferencesController.get().loadProfile() != null
                && Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser() == facebook, 20000);
        return home;
    }

    /**
     * Clicks a drawer entry the way the menu would; only the title is set on the MenuItem2, so the
     * title together with the menu type must be enough for onMenuItemClick to pick the entry.
     */
    private static void drawer(BaseSlideMenuActivity home, int title, MenuType type) {
        MenuItem2 item = new MenuItem2();
        item.setTitle(home.getString(title));
        home.onMenuItemClick(null, item, type);
        AppRun.idle();
    }

    /**
     * Counts seen paths that begin with prefix, for paths that end in an id.
     */
    private static int countStarting(String prefix) {
        int n = 0;
        for (String path : AppRun.server().seenPaths()) if (path.startsWith(prefix)) n++;
        return n;
    }

    /**
     * Counts exact matches only, so leaderboard/global/week is never counted under
     * leaderboard/global.
     */
    private static int count(String path) {
        return Collections.frequency(AppRun.server().seenPaths(), path);
    }

    /** A chooser over a send intent with the text, the link and an image. */
    private static void assertShare(Intent chooser) {
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text must hold LINK plus at least two more characters, so a bare link fails; the
        // message shows the text on failure.
        assertTrue(text, text.contains(LINK) && text.length() > LINK.length() + 1);
        // EXTRA_STREAM must carry the image being shared.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Depth-first search for the first ListView in a view tree; returns null when there is none.
     */
    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View editDialogView(BaseSlideMenuActivity home) {
        return dialogView(home, "EditProfileDialog");
    }

    private static View dialogView(BaseSlideMenuActivity home, String type) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by simple class name, null entries in the fragment list are
            // skipped, and the match's dialog window decor view is returned; with no match an
            // AssertionError names the missing type.
            if (f != null && f.getClass().getSimpleName().equals(type)) return ((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        throw new AssertionError("no " + type);
    }

    /** The device's contacts: one row per email, in the columns the contacts provider offers. */
    private static final class Contacts extends ContentProvider {
        private final String[] emails;

        Contacts(String... emails) {
            this.emails = emails;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each row holds five values in order: an id counting from 1, the email, a 0, the
            // email again and the id again; MatrixCursor rejects a row whose length differs from
            // the projection, so the app's projection must have five columns.
            for (int i = 0; i < emails.length; i++) cursor.addRow(new Object[]{i + 1, emails[i], 0, emails[i], i + 1});
            return cursor;
        }

        /**
         * Only query answers with data; the other operations do nothing and return empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes a 40 by 40 PNG to the app's cache dir, overwriting any earlier picked.png, so the
     * picked URI points at a decodable image.
     */
    private static File photo() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
