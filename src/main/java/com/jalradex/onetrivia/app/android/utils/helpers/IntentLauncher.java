/*
 * Builds and fires the intents for every screen change, plus system settings pages, external apps
 * and two background services. Most methods fill an Intent with string-keyed extras and pass it to
 * start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Shared builders
 * keep the extras of related screens in step, and putInt leaves out null ids. Each extra key must
 * match the key its target screen reads, or the value is lost. Many methods just forward to
 * another under a second name.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushReceivedService;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.PingRequestService;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.activities.EmptyHeyzapActivity;
import com.jalradex.onetrivia.app.android.ui.activities.InAppNoticeActivity;
import com.jalradex.onetrivia.app.android.ui.activities.SplashActivity;
import com.jalradex.onetrivia.app.android.ui.activities.SplashLoadingActivity;
import com.jalradex.onetrivia.app.android.ui.activities.TutorialsActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.appinfo.ErrorReportActivity;
import com.jalradex.onetrivia.app.android.ui.sections.appinfo.InvalidContentTypeWebActivity;
import com.jalradex.onetrivia.app.android.ui.sections.appinfo.NoConnectionActivity;
import com.jalradex.onetrivia.app.android.ui.sections.appinfo.NotificationsReminderActivity;
import com.jalradex.onetrivia.app.android.ui.sections.appinfo.ServerUnreachableActivity;
import com.jalradex.onetrivia.app.android.ui.sections.appinfo.UpdateRequiredActivity;
import com.jalradex.onetrivia.app.android.ui.sections.categories.SubCategoriesActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateActivationActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateInputEmailActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateInputPassActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateResetPassActivationActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateResetPassActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateSelectUserpicActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.InvitationActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.MatchCancelledAlertActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.GameChallengeActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender.ChallengeSenderActivity;
import com.jalradex.onetrivia.app.android.ui.sections.get_pro_version.GetProVersionActivity;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.LeaderBoardBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.FirstGameLoadingActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbySubcategoryActivity;
import com.jalradex.onetrivia.app.android.ui.sections.profile.ProfileActivity;
import com.jalradex.onetrivia.app.android.ui.sections.random.RandomChallengeLoadingActivity;
import com.jalradex.onetrivia.app.android.ui.sections.research.MarketResearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.ChallengeGameResultsActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.GuestSoloGameResultsActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.UserSoloGameResultsActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.GlobalSearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby.LobbySearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.settings.SettingsMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopActivity;
import com.jalradex.onetrivia.app.android.ui.sections.terms.BaseWebViewActivity;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.FileHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every screen change of the app. Each method opens the screen its name gives, with the extras
 * that screen reads. Started from a context that is not an activity (a service, the application),
 * the new screen gets a task of its own.
 */
public class IntentLauncher {

    private IntentLauncher() {
    }

    // region start-up and main screen

    /**
     * Restarts the app from the splash screen, which logs in again and opens a fresh home screen.
     */
    public static void startSplashActivity(Context context) {
        start(context, new Intent(context, SplashActivity.class));
    }

    public static void startEmptyHeyzap(Context context) {
        start(context, new Intent(context, EmptyHeyzapActivity.class));
    }

    public static void startTutorialsActivity(Context context) {
        start(context, new Intent(context, TutorialsActivity.class));
    }

    /**
     * Opens a fresh home screen (the slide menu) that replaces the screens below it. Extras, when
     * given, are handed on.
     */
    public static void startSlideMenuActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, BaseSlideMenuActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task before the home screen starts, so
        // Back cannot return to the screens it replaces. CLEAR_TASK has no effect without
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (extras != null) {
            // A null bundle is skipped, so callers may pass no extras at all.
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    public static void startMainActivity(Context context, Bundle extras) {
        // Opens the same screen as startSlideMenuActivity, under another name.
        startSlideMenuActivity(context, extras);
    }

    /**
     * Goes back to the home screen below and opens its shop.
     */
    public static void startBaseSlideMenuWithShop(Context context) {
        Intent intent = new Intent(context, BaseSlideMenuActivity.class);
        // CLEAR_TOP closes the screens above a home screen already in this task, instead of
        // stacking a second home screen on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The home screen must read exactly this key to open the shop.
        intent.putExtra("EXTRA_OPEN_SHOP", true);
        start(context, intent);
    }

    public static void startUpdateRequired(Context context) {
        start(context, new Intent(context, UpdateRequiredActivity.class));
    }

    public static void startInvalidContentTypeWeb(Context context, String content) {
        Intent intent = new Intent(context, InvalidContentTypeWebActivity.class);
        intent.putExtra("EXTRA_INVALID_CONTENT_TYPE_RESPONSE", content);
        start(context, intent);
    }

    public static void startInAppNoticeActivity(Context context) {
        start(context, new Intent(context, InAppNoticeActivity.class));
    }

    public static void startNotificationsReminder(Context context) {
        start(context, new Intent(context, NotificationsReminderActivity.class));
    }

    public static void startMatchCancelledAlert(Context context) {
        start(context, new Intent(context, MatchCancelledAlertActivity.class));
    }

    // endregion

    // region connection and errors

    public static void startNoConnectionActivity(Context context) {
        start(context, new Intent(context, NoConnectionActivity.class));
    }

    public static void startServerUnreachableActivity(Context context) {
        start(context, new Intent(context, ServerUnreachableActivity.class));
    }

    /**
     * A game that could not publish its answers while the network is up: the server is out of
     * reach.
     */
    public static void openErrorScreen(Context context) {
        // Opens the same screen as startServerUnreachableActivity.
        startServerUnreachableActivity(context);
    }

    /**
     * The message becomes the report's subject. After a trial run, closing the report returns to
     * the home screen.
     */
    public static void startErrorReport(Context context, String message, boolean fromTrialRun) {
        Intent intent = new Intent(context, ErrorReportActivity.class);
        intent.putExtra("EXTRA_ERROR_MESSAGE", message);
        intent.putExtra("EXTRA_FROM_TRIAL_RUN", fromTrialRun);
        start(context, intent);
    }

    // endregion

    // region e-mail sign-in

    public static void startCorporateInputEmail(Context context, boolean closeable) {
        Intent intent = new Intent(context, CorporateInputEmailActivity.class);
        // Every sign-in step except the reset-activation step takes a closeable flag and passes it
        // on under this same key.
        intent.putExtra("EXTRA_IS_CLOSEABLE", closeable);
        start(context, intent);
    }

    public static void startCorporateInputEmailFromContext(Context context, boolean closeable) {
        // A second name for startCorporateInputEmail. Because it goes through start, any context
        // works.
        startCorporateInputEmail(context, closeable);
    }

    /**
     * The password step of a known e-mail; a registration asks for the longer password.
     */
    public static void startPasswordInput(Context context, String email, boolean closeable, boolean isRegistration) {
        Intent intent = new Intent(context, CorporateInputPassActivity.class);
        intent.putExtra("EXTRA_USER_EMAIL", email);
        intent.putExtra("EXTRA_IS_CLOSEABLE", closeable);
        intent.putExtra("EXTRA_IS_REGISTRATION", isRegistration);
        start(context, intent);
    }

    public static void startEmailLogin(Context context, String email, boolean closeable) {
        // Logging in with an existing e-mail is the password step with isRegistration set to
        // false.
        startPasswordInput(context, email, closeable, false);
    }

    /**
     * The password step that completes a registration with the token from the e-mailed link.
     */
    public static void startCorporateInputPassWithToken(Context context, String email, boolean closeable, String token) {
        Intent intent = new Intent(context, CorporateInputPassActivity.class);
        intent.putExtra("EXTRA_USER_EMAIL", email);
        intent.putExtra("EXTRA_IS_CLOSEABLE", closeable);
        // Always a registration here, unlike startPasswordInput where the caller chooses. The
        // token extra is added only on this path.
        intent.putExtra("EXTRA_IS_REGISTRATION", true);
        intent.putExtra("EXTRA_REGISTRATION_TOKEN", token);
        start(context, intent);
    }

    public static void startCorporateActivation(Context context, String email, boolean closeable) {
        Intent intent = new Intent(context, CorporateActivationActivity.class);
        intent.putExtra("EXTRA_USER_EMAIL", email);
        intent.putExtra("EXTRA_IS_CLOSEABLE", closeable);
        start(context, intent);
    }

    public static void startCorporateResetPassActivation(Context context, String email, boolean isTokenOk) {
        // Takes no closeable flag, unlike the other sign-in steps. isTokenOk is passed on as
        // given.
        Intent intent = new Intent(context, CorporateResetPassActivationActivity.class);
        intent.putExtra("EXTRA_USER_EMAIL", email);
        intent.putExtra("EXTRA_IS_TOKEN_OK", isTokenOk);
        start(context, intent);
    }

    public static void startCorporateResetPass(Context context, String email, String token, boolean closeable) {
        Intent intent = new Intent(context, CorporateResetPassActivity.class);
        intent.putExtra("EXTRA_USER_EMAIL", email);
        // The reset token goes under its own key, separate from EXTRA_REGISTRATION_TOKEN.
        intent.putExtra("EXTRA_RESET_PASSWORD_TOKEN", token);
        intent.putExtra("EXTRA_IS_CLOSEABLE", closeable);
        start(context, intent);
    }

    public static void startCorporateSelectUserpic(Context context, boolean closeable) {
        Intent intent = new Intent(context, CorporateSelectUserpicActivity.class);
        intent.putExtra("EXTRA_IS_CLOSEABLE", closeable);
        start(context, intent);
    }

    public static void startSelectUserpic(Context context, boolean closeable) {
        // A second name for startCorporateSelectUserpic.
        startCorporateSelectUserpic(context, closeable);
    }

    /**
     * Google's sign-in screen for the client the login manager holds, or null without one.
     */
    public static Intent getGoogleSignInIntent() {
        // Reads the client from the login manager on every call. Callers must check for null
        // before launching.
        GoogleApiClient client = Container.getInstance().getLoginManager().getGoogleApiClient();
        // Returns the intent without starting it, so the caller chooses how to launch it and
        // receive its result.
        return client != null ? Auth.GoogleSignInApi.getSignInIntent(client) : null;
    }

    // endregion

    // region photos

    /**
     * The camera writes its photo into the given file.
     */
    public static Intent createCameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a file, the camera gets no output target. The standard capture intent then
        // returns only a small thumbnail in the result data.
        if (file != null) {
            // The output location is the Uri that FileHelper.getContentUri returns for the file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileHelper.getContentUri(context, file));
            // Grants the receiving camera app read and write access to that Uri, which it needs in
            // order to write the photo.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    public static Intent createImageCaptureIntent(Context context, File file) {
        // A second name for createCameraIntent.
        return createCameraIntent(context, file);
    }

    /**
     * Picks one image; the result's data is its Uri.
     */
    public static Intent createGalleryIntent(Context context) {
        // Does not use the context, since a pick from the external image store needs none.
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Intent createImagePickerIntent(Context context) {
        return createGalleryIntent(context);
    }

    // endregion

    // region categories and lobby

    public static void startSubCategoriesActivity(Context context) {
        start(context, new Intent(context, SubCategoriesActivity.class));
    }

    /**
     * A category opens the category lobby, a subcategory the subcategory lobby; both look the item
     * up by its id.
     */
    public static void startLobbyCategoryActivity(Context context, boolean isCategory, Serializable itemId, String imageUrl) {
        start(context, createLobbyIntent(context, isCategory, itemId, imageUrl));
    }

    /**
     * The lobby opens straight on the challenge against this opponent.
     */
    public static void startLobbyWithOpponent(Context context, int opponentUserId, boolean isCategory, Serializable itemId, String imageUrl) {
        Intent intent = createLobbyIntent(context, isCategory, itemId, imageUrl);
        // The opponent's id is the only thing added to the plain lobby intent.
        intent.putExtra("EXTRA_OPPONENT_PROFILE_ID", opponentUserId);
        start(context, intent);
    }

    private static Intent createLobbyIntent(Context context, boolean isCategory, Serializable itemId, String imageUrl) {
        // Picks the screen class by isCategory. Both screens get the same two extras, so a
        // subcategory's id is also stored under EXTRA_CATEGORY_ID.
        Intent intent = new Intent(context, isCategory ? LobbyCategoryActivity.class : LobbySubcategoryActivity.class);
        // Stored as a Serializable extra, so the lobby must read it back with getSerializableExtra
        // and the caller's type. getIntExtra would not find it.
        intent.putExtra("EXTRA_CATEGORY_ID", itemId);
        intent.putExtra("EXTRA_CATEGORY_IMAGE_URL", imageUrl);
        return intent;
    }

    public static void startLobbySearch(Context context, Integer categoryId, Integer subCategoryId, String categoryTitle) {
        Intent intent = new Intent(context, LobbySearchActivity.class);
        // A null id is left out rather than stored, so the search screen finds no extra at all.
        putInt(intent, "EXTRA_CATEGORY_ID", categoryId);
        putInt(intent, "EXTRA_SUBCATEGORY_ID", subCategoryId);
        // The title is stored even when null, unlike the ids.
        intent.putExtra("EXTRA_CATEGORY_TITLE", categoryTitle);
        start(context, intent);
    }

    public static void startGlobalSearch(Context context) {
        start(context, new Intent(context, GlobalSearchActivity.class));
    }

    public static void startShopActivity(Context context) {
        start(context, new Intent(context, ShopActivity.class));
    }

    public static void startGetProVersionActivity(Context context) {
        start(context, new Intent(context, GetProVersionActivity.class));
    }

    // endregion

    // region games

    /**
     * The loading overlay of a game or a market question; help tips show while a game loads.
     * Without animation the overlay appears at once.
     */
    public static void startSplashLoading(Context context, boolean animated, boolean isHelpShowing) {
        start(context, createSplashLoadingIntent(context, animated, isHelpShowing));
    }

    /**
     * The loading overlay of a challenge, for its creator or its recipient.
     */
    public static void startSplashLoadingWithRole(Context context, boolean animated, ChallengeRole role, boolean isHelpShowing) {
        Intent intent = createSplashLoadingIntent(context, animated, isHelpShowing);
        // The role extra is the only difference from startSplashLoading.
        intent.putExtra("EXTRA_CHALLENGE_ROLE", role);
        start(context, intent);
    }

    private static Intent createSplashLoadingIntent(Context context, boolean animated, boolean isHelpShowing) {
        Intent intent = new Intent(context, SplashLoadingActivity.class);
        intent.putExtra("EXTRA_IS_HELP_SHOWING", isHelpShowing);
        if (!animated) {
            // NO_ANIMATION suppresses the window transition for this one start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        return intent;
    }

    /**
     * The trial game's loading screen shows without a transition.
     */
    public static void startFirstGameLoading(Context context) {
        Intent intent = new Intent(context, FirstGameLoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        start(context, intent);
    }

    public static void startGameActivity(Context context, Match match) {
        Intent intent = new Intent(context, GameBaseActivity.class);
        // The match is passed through the extras, so the game screen gets a rebuilt copy. Changes
        // the screen makes do not reach the caller's object.
        intent.putExtra("EXTRA_PARAM_MATCH", match);
        start(context, intent);
    }

    public static void startChallengeGameActivity(Context context, Match match) {
        // Uses the same extra key as startGameActivity, but opens the challenge game screen.
        Intent intent = new Intent(context, GameChallengeActivity.class);
        intent.putExtra("EXTRA_PARAM_MATCH", match);
        start(context, intent);
    }

    public static void startMarketResearchActivity(Context context, MarketQuestion question) {
        Intent intent = new Intent(context, MarketResearchActivity.class);
        // The question goes under EXTRA_RESEARCH_MATCH, not under the EXTRA_PARAM_MATCH used by
        // games.
        intent.putExtra("EXTRA_RESEARCH_MATCH", question);
        start(context, intent);
    }

    /**
     * The wait for the opponent of a created challenge; an uncompleted match with this opponent
     * is shown as such.
     */
    public static void startChallengeSenderActivity(Context context, Match match, UserProfile opponentProfile, boolean matchUncompleted) {
        Intent intent = new Intent(context, ChallengeSenderActivity.class);
        intent.putExtra("EXTRA_PARAM_MATCH", match);
        intent.putExtra("EXTRA_OPP_PROFILE", opponentProfile);
        intent.putExtra("EXTRA_MATCH_UNCOMPLETED", matchUncompleted);
        start(context, intent);
    }

    public static void startRandomChallengeLoading(Context context) {
        // Adds no extras, so the screen finds neither category ids nor a level.
        start(context, new Intent(context, RandomChallengeLoadingActivity.class));
    }

    public static void startRandomChallengeLoadingForLevel(Context context, Integer categoryId, Integer subCategoryId, int level) {
        Intent intent = new Intent(context, RandomChallengeLoadingActivity.class);
        putInt(intent, "EXTRA_CATEGORY_ID", categoryId);
        putInt(intent, "EXTRA_SUBCATEGORY_ID", subCategoryId);
        // Unlike the ids, the level is a primitive and is always set.
        intent.putExtra("EXTRA_LEVEL_IN_CATEGORY", level);
        start(context, intent);
    }

    // endregion

    // region results

    /**
     * The results of a solo game: the signed-in user's results screen, or the guest's.
     */
    public static void openMatchResult(Context context, int matchId, Integer categoryId, Integer subCategoryId) {
        // The login state is checked at the moment of the call: a signed-in user gets the user
        // results screen, and anyone else gets the guest one.
        Class<?> screen = Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()
                ? UserSoloGameResultsActivity.class : GuestSoloGameResultsActivity.class;
        start(context, createResultsIntent(context, screen, matchId, categoryId, subCategoryId));
    }

    /**
     * As openMatchResult: the results screen is the same whether or not the player submitted.
     */
    public static void openMatchResult(Context context, int matchId, Integer categoryId, Integer subCategoryId, boolean playerSubmitCalled) {
        openMatchResult(context, matchId, categoryId, subCategoryId);
    }

    /**
     * The signed-in results of a game played as a guest, shown from the result the guest already
     * has.
     */
    public static void startUserSoloGameResultsWithModel(Context context, int matchId, Integer categoryId, Integer subCategoryId, MatchResultModel matchResult) {
        // Always opens the user results screen, without the login check that openMatchResult
        // makes.
        Intent intent = createResultsIntent(context, UserSoloGameResultsActivity.class, matchId, categoryId, subCategoryId);
        intent.putExtra("EXTRA_OPEN_AFTER_LOG_IN", true);
        intent.putExtra("EXTRA_MATCH_RESULTS", matchResult);
        start(context, intent);
    }

    public static void startGuestSoloGameResults(Context context, int matchId, Integer categoryId, Integer subCategoryId) {
        start(context, createResultsIntent(context, GuestSoloGameResultsActivity.class, matchId, categoryId, subCategoryId));
    }

    public static void startChallengeGameResults(Context context, int matchId, Integer categoryId, Integer subCategoryId) {
        start(context, createResultsIntent(context, ChallengeGameResultsActivity.class, matchId, categoryId, subCategoryId));
    }

    private static Intent createResultsIntent(Context context, Class<?> screen, int matchId, Integer categoryId, Integer subCategoryId) {
        Intent intent = new Intent(context, screen);
        // The match id is always present. Category and subcategory are added only when not null.
        intent.putExtra("EXTRA_PARAM_MATCH_ID", matchId);
        putInt(intent, "EXTRA_CATEGORY_ID", categoryId);
        putInt(intent, "EXTRA_SUBCATEGORY_ID", subCategoryId);
        return intent;
    }

    /**
     * The invitation screen shows one text, the invitation's description; it has no title.
     */
    public static void startInvitationActivity(Context context, InvitationActivity.InvitationContext invitationContext, String title,
                                               String message, String rejectText, String acceptText, MatchResultModel matchResult) {
        Intent intent = new Intent(context, InvitationActivity.class);
        intent.putExtra("EXTRA_INVITATION_CONTEXT", invitationContext);
        intent.putExtra("EXTRA_INVITATION_MESSAGE", message);
        intent.putExtra("EXTRA_INVITATION_REJECT_TEXT", rejectText);
        intent.putExtra("EXTRA_INVITATION_ACCEPT_TEXT", acceptText);
        // A null result is stored as null under its key.
        intent.putExtra("EXTRA_MATCH_RESULTS", matchResult);
        start(context, intent);
    }

    public static void openInvitation(Context context, InvitationActivity.InvitationContext invitationContext, String title,
                                      String message, String rejectText, String acceptText, MatchResultModel matchResult) {
        startInvitationActivity(context, invitationContext, title, message, rejectText, acceptText, matchResult);
    }

    // endregion

    // region leaderboards and profiles

    /**
     * The extras say which leaderboard (EXTRA_LEADERBOARD); none opens the global one.
     */
    public static void startLeaderBoardActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, LeaderBoardBaseActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * The leaderboard of the selected category or subcategory.
     */
    public static void openLeaderBoard(BaseScreenActivity activity, boolean openedFromResults, boolean isAfterMatch) {
        // Delegates to the activity itself, which is why this needs a BaseScreenActivity and not
        // just any context.
        activity.openLeaderboard(openedFromResults, isAfterMatch);
    }

    public static void openOtherUserProfile(Context context, int userId) {
        // Another user's profile never shows the coins.
        openUserProfileWithCoins(context, userId, false);
    }

    /**
     * With coins shown, the profile's toolbar carries the coins, which lead to the shop.
     */
    public static void openUserProfileWithCoins(Context context, int userId, boolean showCoins) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("EXTRA_USER_PROFILE_ID", userId);
        // Both extras are always set, so the profile never falls back to a default for either.
        intent.putExtra("EXTRA_USER_PROFILE_SHOW_COINS", showCoins);
        start(context, intent);
    }

    // endregion

    // region settings and content

    /**
     * The settings slide in from the right; the result comes back under the request code.
     */
    public static void openSettings(Activity activity, int requestCode) {
        // The result arrives in this activity's onActivityResult under requestCode. Because an
        // Activity is required, this method does not go through start.
        activity.startActivityForResult(new Intent(activity, SettingsMenuActivity.class), requestCode);
        // Must come after the start call, because overridePendingTransition applies to the
        // transition just requested.
        activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
    }

    /**
     * A web page with a title. A local page is a file of the app's own text; a remote one is
     * fetched from the url.
     */
    public static void openContentScreen(Activity activity, String title, String url, boolean isLocalPath, boolean hasShareButton) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra("EXTRA_WEBVIEW_TITLE", title);
        intent.putExtra("EXTRA_WEBVIEW_URL", url);
        // This key has no EXTRA_ prefix, unlike the others, so the web screen must read it by this
        // exact name.
        intent.putExtra("IS_LOCAL_PATH", isLocalPath);
        intent.putExtra("EXTRA_HAS_SHARE_BUTTON", hasShareButton);
        // Started directly on the activity, so NEW_TASK is never added.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.stay);
    }

    public static void openAppDetailsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * The app's notification settings where the system has them, else its details page.
     */
    public static void openAppNotificationSettings(Context context) {
        // ACTION_APP_NOTIFICATION_SETTINGS exists from Android 8.0 (API 26) and reads the package
        // from EXTRA_APP_PACKAGE. Older versions get the details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            start(context, intent);
        } else {
            openAppDetailsSettings(context);
        }
    }

    // endregion

    // region outside the app

    public static void openUrl(Context context, String url) {
        // Uri.parse accepts any string without checking it. If no app can view the result,
        // startActivity throws ActivityNotFoundException, which reaches the caller.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The app's page in the store app, or on the store's web site without it.
     */
    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            // Tries the store app's scheme first. With no app to handle it, start throws
            // ActivityNotFoundException and the web page opens instead. A failure of that second
            // start reaches the caller.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openPlayStoreFromActivity(Activity activity) {
        // A second name for openPlayStore. An Activity is a Context, so no new task is added.
        openPlayStore(activity);
    }

    /**
     * An e-mail to the given recipients, through the mail app the user picks.
     */
    public static void sendEmail(Context context, ArrayList<String> to, ArrayList<String> cc, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 narrows the chooser to apps that handle e-mail.
        intent.setType("message/rfc822");
        // to and cc must not be null. Empty lists give empty recipient arrays.
        intent.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[to.size()]));
        intent.putExtra(Intent.EXTRA_CC, cc.toArray(new String[cc.size()]));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Wrapped in a chooser titled with the feedback menu string, so the user picks the mail
        // app every time.
        start(context, Intent.createChooser(intent, context.getString(R.string.menu_item_feedback)));
    }

    public static void sendFeedbackEmail(Context context, ArrayList<String> to, ArrayList<String> cc, String body, String subject) {
        // This alias takes body before subject and swaps them back for sendEmail.
        sendEmail(context, to, cc, subject, body);
    }

    // endregion

    // region services

    public static void startPingService(Context context) {
        // Calling this while the service runs delivers another start to it rather than a second
        // instance. One stopPingService ends it however many times it was started.
        context.startService(new Intent(context, PingRequestService.class));
    }

    public static void stopPingService(Context context) {
        context.stopService(new Intent(context, PingRequestService.class));
    }

    /**
     * The service looks up the challenge of the push and announces it to the app.
     */
    public static void startChallengePushService(Context context, ChallengePushMessage message) {
        Intent intent = new Intent(context, ChallengePushReceivedService.class);
        // The message travels as a JSON string under the service's own key, so the service must
        // parse it back with Gson into the same class.
        intent.putExtra(ChallengePushReceivedService.PARAM_CHALLENGE_DATA, new Gson().toJson(message));
        context.startService(intent);
    }

    // endregion

    private static void putInt(Intent intent, String key, Integer value) {
        // Null means absent: the key is not written at all, so the receiver's default applies.
        if (value != null) {
            // Stored as a primitive int, so receivers must read it with getIntExtra.
            intent.putExtra(key, value.intValue());
        }
    }

    private static void start(Context context, Intent intent) {
        // An Activity can add to its own task. Any other context, such as a service or the
        // application, needs NEW_TASK, or the system rejects the start. The flag is added to any
        // already set, so CLEAR_TASK or NO_ANIMATION stays.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
