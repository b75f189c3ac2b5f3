/*
 * End-to-end Robolectric tests that start the app from its launcher intent against the shared
 * in-process server from AppRun and check its start-up and account flows. They cover guest,
 * Facebook, Google and e-mail sign-in, registration and password reset by mailed link, photo
 * upload, logout, and the screens for an old version, no network, an unreachable server and a
 * non-JSON reply. Most tests begin with startHome, which makes a fresh AppRun and waits for a
 * saved profile. They read the outcome from the profile saved in PreferencesController and from
 * the paths the server has seen. The After method puts the process-wide singletons back, through
 * reflection, so each test starts like a new process.
 */
package com.jalradex.onetrivia.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.auth.PingRequestService;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateActivationActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateInputEmailActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateInputPassActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateSelectUserpicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Start-up, guest, Facebook, Google and email sign-in, registration, photo and logout, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInJobsTest {

    /**
     * Set when a test starts the app; it stays null for a test that fails before that, which is
     * why endProcess checks it.
     */
    private AppRun run;


    @After
    public void endProcess() throws Exception {
        // the process ends with its screens: none of them hears the next test's sign-in
        if (run != null) run.closeScreens();
        AppRun.endProcess();
        // The login manager and the Facebook token are process singletons: a new process starts without them.
        setField(LoginManager.getInstance(), "isUserLoggedIn", false);
        // The NONE type puts the login manager back to its state before any sign-in.
        setField(LoginManager.getInstance(), "authType", LoginManager.AuthorizationType.NONE);
        ((List<?>) getField(LoginManager.getInstance(), "observers")).clear();
        // The Facebook SDK keeps its current token in static fields; clearing both of them stops a
        // later test from finding this test's Facebook login.
        Field token = com.facebook.AccessToken.class.getDeclaredField("currentAccessToken");
        token.setAccessible(true);
        token.set(null, null);
        Field loaded = com.facebook.AccessToken.class.getDeclaredField("loadedFor");
        loaded.setAccessible(true);
        loaded.set(null, null);
        // Clearing Dexter's static instance makes the next test's permission request build a new
        // one.
        Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        // Puts the minimum client version back after anUnsupportedVersionOpensTheUpdateScreen
        // raised it to 9.0.0, so the next start isn't sent to the update screen.
        AppRun.server().setMinClientVersion("1.0.0");
    }

    // ---- start as guest, Facebook sign-in, auto-login by Facebook, logout to guest

    @Test
    public void guestSignsInWithFacebookIsLoggedInAgainOnRestartAndLogsOut() {
        BaseSlideMenuActivity home = startHome();
        // A fresh start with no saved credentials is a guest with no e-mail.
        assertEquals(null, loggedInEmail());
        assertEquals(LoginManager.AuthorizationType.GUEST, LoginManager.getInstance().getAuthType());

        // The Facebook button leads to the server's Facebook user; the wait ends when its address
        // is saved.
        home.findViewById(R.id.ivLoginFb).performClick();
        AppRun.waitFor(() -> "casey.fb@example.com".equals(loggedInEmail()), 20000);
        int facebookUser = loggedInUserId();
        // a signed-in user's session is kept alive by the ping service
        List<String> services = new java.util.ArrayList<>();
        // Drains every service the app started so far and keeps their class names; the queue is
        // empty afterwards.
        for (Intent started; (started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(PingRequestService.class.getName()));
        assertEquals(LoginManager.AuthorizationType.FACEBOOK, PreferencesController.get().getLastAuthType());

        // the ping service: the server forgets the session, the next ping logs the Facebook user in again
        AppRun.server().forgetSessions();
        int logins = count("mobile/login");
        org.robolectric.android.controller.ServiceController<PingRequestService> ping = org.robolectric.Robolectric
                .buildService(PingRequestService.class).create().startCommand(0, 1);
        // Expects a new login beyond the count taken before, and at least one ping.
        AppRun.waitFor(() -> count("mobile/login") > logins && count("mobile/ping") > 0, 20000);
        // The service built by hand is destroyed before the restart.
        ping.destroy();
        // The login sent by the ping was the same Facebook user's, so the id is unchanged.
        assertEquals(facebookUser, loggedInUserId());

        // restart: the last auth type signs the same Facebook user in again (a guest login would save a guest)
        home = restartToHome();
        assertEquals(facebookUser, loggedInUserId());

        // logout from the drawer's account section, confirmed: back to a guest
        home.findViewById(R.id.drawer_header_user_layout).performClick();
        AppRun.tapDrawer(home, home.getString(R.string.menu_item_logout));
        // The logout asks for confirmation; the positive button goes ahead.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // Done when the server saw logout and the saved profile is no longer the Facebook user's.
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("logout") && loggedInUserId() != facebookUser, 20000);
        assertFalse(LoginManager.getInstance().isUserLoggedInAsAuthorizedUser());
        // Logout also clears the Facebook SDK's current token.
        assertEquals(null, com.facebook.AccessToken.getCurrentAccessToken());
    }

    // ---- Google sign-in through the GET_ACCOUNTS permission and the account screen (request 9001), auto-login, logout

    @Test
    public void signsInWithGoogleIsLoggedInAgainOnRestartAndAfterLogoutStartsAsGuest() {
        // Granted before the start, so the permission step passes and the account screen can open.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        BaseSlideMenuActivity home = startHome();
        assertEquals(null, loggedInEmail());

        home.findViewById(R.id.ivLoginGoogle).performClick();
        // true picks the account on the Google screen.
        googleAccountScreen(home, true);
        AppRun.waitFor(() -> "casey.google@example.com".equals(loggedInEmail()), 20000);
        int googleUser = loggedInUserId();
        assertEquals(LoginManager.AuthorizationType.GOOGLE, PreferencesController.get().getLastAuthType());

        home = restartToHome();
        assertEquals(googleUser, loggedInUserId());

        // logged out, the account is signed out too: the next start is a guest's
        home.findViewById(R.id.drawer_header_user_layout).performClick();
        AppRun.tapDrawer(home, home.getString(R.string.menu_item_logout));
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("logout") && loggedInUserId() != googleUser, 20000);
        // A new start after logout, with the account signed out, saves no e-mail profile.
        restartToHome();
        assertEquals(null, loggedInEmail());
        assertFalse(LoginManager.getInstance().isUserLoggedInAsAuthorizedUser());
    }

    // ---- Google sign-in from a category lobby's sign-up dialog: backing out of the account screen leaves a guest, picking the account signs in

    @Test
    public void fromTheLobbyGoogleSignsInOnlyWithTheAccountPicked() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Tapping the category on home opens its lobby.
        AppRun.tapText(startHome().getWindow().getDecorView(), "Geography");
        Activity lobby = run.follow(com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity.class, 10000, null);
        // The first pass backs out of the account screen and the second picks the account.
        for (boolean pick : new boolean[] {false, true}) {
            int logins = count("mobile/login");
            lobby.findViewById(R.id.gameplay_facebook_signup).performClick();
            ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            googleAccountScreen(lobby, pick);
            // Each pass waits for a login beyond its own starting count; backing out sends one
            // too.
            AppRun.waitFor(() -> count("mobile/login") > logins, 20000);
            // the last auth type is saved as a login is sent: a guest's after backing out
            assertEquals(pick, PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.GOOGLE);
        }
        // The lobby's sign-up button hides once a real account is signed in.
        AppRun.waitFor(() -> !lobby.findViewById(R.id.gameplay_facebook_signup).isShown(), 20000);
        assertEquals("casey.google@example.com", loggedInEmail());
    }

    // ---- registration by email (rules: email pattern, domain, name length, password), photo upload

    @Test
    public void registersByEmailActivatesThroughTheMailedLinkAndUploadsAPhoto() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        BaseSlideMenuActivity home = startHome();
        home.findViewById(R.id.ivLoginEmail).performClick();
        CorporateInputEmailActivity emailScreen = run.follow(CorporateInputEmailActivity.class, 20000, null);

        // rule: the email pattern, then the allowed domain
        int checks = count("users/corp/check");
        // No @ sign: the local pattern check shows its message.
        type(emailScreen, R.id.etEmail, "ann.example.com");
        emailScreen.findViewById(R.id.buttonCorpProceed).performClick();
        AppRun.idle();
        assertTrue(AppRun.visibleTexts(emailScreen).toString(), AppRun.visibleTexts(emailScreen).contains(emailScreen.getString(R.string.email_signing_in_email_not_valid)));
        // A valid pattern on a domain that isn't allowed shows the domain message, still with no
        // server call.
        type(emailScreen, R.id.etEmail, "ann@elsewhere.net");
        emailScreen.findViewById(R.id.buttonCorpProceed).performClick();
        AppRun.waitFor(() -> AppRun.visibleTexts(emailScreen).contains(emailScreen.getString(R.string.email_signing_in_domain_not_valid)), 5000);
        assertEquals(checks, count("users/corp/check"));

        // an unknown email asks for the name; rule: each name 1 to 10 characters
        String email = "ann" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(emailScreen, R.id.etEmail, email);
        emailScreen.findViewById(R.id.buttonCorpProceed).performClick();
        // The hidden name fields appear for an address the server doesn't know.
        AppRun.waitFor(() -> emailScreen.findViewById(R.id.layoutHiddenName).getVisibility() == View.VISIBLE, 10000);
        int registrations = count("registration/register");
        // Annabelle-Jo is 12 characters, over the limit of 10, so no registration is sent.
        type(emailScreen, R.id.etFirstName, "Annabelle-Jo");
        type(emailScreen, R.id.etLastName, "Lee");
        emailScreen.findViewById(R.id.buttonCorpProceed).performClick();
        AppRun.idle();
        assertEquals(registrations, count("registration/register"));
        // Ann, 3 characters, passes together with the last name Lee already typed.
        type(emailScreen, R.id.etFirstName, "Ann");
        emailScreen.findViewById(R.id.buttonCorpProceed).performClick();
        run.follow(CorporateActivationActivity.class, 20000, null);

        // the mailed link opens the app at the password step of the registration
        List<String> mail = AppRun.server().takeMail(email);
        // Exactly one mail is sent, and it holds the registration link.
        assertEquals(1, mail.size());
        assertTrue(mail.get(0), mail.get(0).contains("REGISTRATION?token="));
        // The link is passed as the launcher intent's data, the way a tap on the mailed link opens
        // the app.
        run.start(AppRun.launcherIntent().setData(Uri.parse(mail.get(0))));
        CorporateInputPassActivity pass = run.follow(CorporateInputPassActivity.class, 20000, null);

        // rules: at least 8 characters, no spaces
        type(pass, R.id.etPassword, "short1");
        AppRun.waitFor(() -> AppRun.visibleTexts(pass).contains(pass.getString(R.string.email_signing_in_password_short)), 5000);
        assertFalse(pass.findViewById(R.id.buttonCorpProceed).isEnabled());
        // The field drops the space: long enough1 is stored as longenough1, 11 characters, which
        // enables Proceed.
        type(pass, R.id.etPassword, "long enough1");
        AppRun.waitFor(() -> "longenough1".equals(((EditText) pass.findViewById(R.id.etPassword)).getText().toString()), 5000);
        AppRun.waitFor(() -> pass.findViewById(R.id.buttonCorpProceed).isEnabled(), 5000);
        AppRun.tap(pass.findViewById(R.id.buttonCorpProceed));
        CorporateSelectUserpicActivity userpic = run.follow(CorporateSelectUserpicActivity.class, 20000, null);
        assertTrue(AppRun.server().seenPaths().contains("registration/complete"));
        // Completing the registration also signs the new user in.
        assertEquals(AppRun.server().userId(email), loggedInUserId());
        assertEquals(LoginManager.AuthorizationType.CORPORATE, PreferencesController.get().getLastAuthType());

        // a picture picked in the gallery is uploaded as Base64
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        userpic.findViewById(R.id.buttonSelectPickGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(userpic).getNextStartedActivityForResult();
        // The gallery pick is started for result with request code 2.
        assertEquals(2, gallery.requestCode);
        // The result carries the file's Uri, as a gallery would return.
        shadowOf(userpic).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A picked picture enables Proceed.
        assertTrue(userpic.findViewById(R.id.buttonCorpProceed).isEnabled());
        userpic.findViewById(R.id.buttonCorpProceed).performClick();
        run.follow(BaseSlideMenuActivity.class, 20000, null);
        assertTrue(AppRun.server().seenPaths().contains("profile/updateMy"));
        // The server serves the uploaded photo under the user's id; a non-empty body means it was
        // stored.
        assertTrue(get("/photos/" + loggedInUserId() + ".png").length() > 0);
    }

    // ---- email sign-in with the hashed password (rule: a wrong password is refused), auto-login by email

    @Test
    public void signsInByEmailWithTheHashedPasswordAndIsLoggedInAgainOnRestart() throws Exception {
        String email = "ben" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
        // The user exists and is activated on the server before the app starts.
        registerOnServer(email, "secret-pass1");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        BaseSlideMenuActivity home = startHome();
        home.findViewById(R.id.ivLoginEmail).performClick();
        CorporateInputEmailActivity emailScreen = run.follow(CorporateInputEmailActivity.class, 20000, null);
        // A leading space is stripped by the field, as the next wait checks.
        type(emailScreen, R.id.etEmail, " " + email);
        AppRun.waitFor(() -> email.equals(((EditText) emailScreen.findViewById(R.id.etEmail)).getText().toString()), 5000);
        emailScreen.findViewById(R.id.buttonCorpProceed).performClick();
        CorporateInputPassActivity pass = run.follow(CorporateInputPassActivity.class, 20000, null);

        // rule: an empty field keeps Proceed off; a wrong password is answered with the error
        type(pass, R.id.etPassword, "");
        AppRun.waitFor(() -> !pass.findViewById(R.id.buttonCorpProceed).isEnabled(), 5000);
        // A well-formed but wrong password is sent, answered with the error, and leaves no saved
        // profile.
        type(pass, R.id.etPassword, "secret-pass2");
        AppRun.waitFor(() -> pass.findViewById(R.id.buttonCorpProceed).isEnabled(), 5000);
        AppRun.tap(pass.findViewById(R.id.buttonCorpProceed));
        AppRun.waitFor(() -> AppRun.visibleTexts(pass).contains(pass.getString(R.string.email_signing_in_incorrect_login_or_pass)), 20000);
        assertEquals(null, loggedInEmail());

        type(pass, R.id.etPassword, "secret-pass1");
        AppRun.waitFor(() -> pass.findViewById(R.id.buttonCorpProceed).isEnabled(), 5000);
        AppRun.tap(pass.findViewById(R.id.buttonCorpProceed));
        run.follow(CorporateSelectUserpicActivity.class, 20000, null);
        assertEquals(AppRun.server().userId(email), loggedInUserId());
        // The saved credentials hold the hash of the password, not the typed text.
        assertEquals(com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher.hash("secret-pass1"),
                PreferencesController.get().getEmailCredentials().getPassword());

        // A restart logs the same user in again from the saved credentials.
        restartToHome();
        assertEquals(AppRun.server().userId(email), loggedInUserId());
    }

    // ---- the server refuses this version → the update screen

    @Test
    public void anUnsupportedVersionOpensTheUpdateScreen() {
        // A minimum above the app's own version makes the server refuse the app at start.
        AppRun.server().setMinClientVersion("9.0.0");
        run = new AppRun();
        run.start(AppRun.launcherIntent());
        run.follow(com.jalradex.onetrivia.app.android.ui.sections.appinfo.UpdateRequiredActivity.class, 30000, null);
    }

    // ---- no network → the no-connection screen

    @Test
    public void noNetworkOpensTheNoConnectionScreen() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app shows its no-connection screen instead of calling the
        // server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        run = new AppRun();
        run.start(AppRun.launcherIntent());
        run.follow(com.jalradex.onetrivia.app.android.ui.sections.appinfo.NoConnectionActivity.class, 30000, null);
    }

    // ---- forgot password → reset link → new password (rule: at least 8 characters) → signed in

    @Test
    public void resetsAForgottenPasswordThroughTheMailedLink() throws Exception {
        String email = "cy" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        registerOnServer(email, "first-pass1");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        BaseSlideMenuActivity home = startHome();
        home.findViewById(R.id.ivLoginEmail).performClick();
        CorporateInputEmailActivity emailScreen = run.follow(CorporateInputEmailActivity.class, 20000, null);
        type(emailScreen, R.id.etEmail, email);
        emailScreen.findViewById(R.id.buttonCorpProceed).performClick();
        CorporateInputPassActivity pass = run.follow(CorporateInputPassActivity.class, 20000, null);
        // Reset sends the reset mail and opens the screen that waits for the link.
        AppRun.tap(pass.findViewById(R.id.buttonReset));
        run.follow(com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateResetPassActivationActivity.class, 20000, null);

        // The first mail to the address holds the reset link.
        String link = AppRun.server().takeMail(email).get(0);
        assertTrue(link, link.contains("PASSWORD_RESET?token="));
        run.start(AppRun.launcherIntent().setData(Uri.parse(link)));
        Activity reset = run.follow(com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateResetPassActivity.class, 20000, null);
        // new-pw is 6 characters, under the 8 needed, so the error shows and Proceed stays off.
        type(reset, R.id.etPassword, "new-pw");
        AppRun.waitFor(() -> AppRun.visibleTexts(reset).contains(reset.getString(R.string.email_signing_in_password_short)), 5000);
        assertFalse(reset.findViewById(R.id.buttonCorpProceed).isEnabled());
        // new-pass-22 is 11 characters and enables Proceed.
        type(reset, R.id.etPassword, "new-pass-22");
        AppRun.waitFor(() -> reset.findViewById(R.id.buttonCorpProceed).isEnabled(), 5000);
        reset.findViewById(R.id.buttonCorpProceed).performClick();
        run.follow(CorporateSelectUserpicActivity.class, 20000, null);
        assertEquals(AppRun.server().userId(email), loggedInUserId());
        // A direct login with the hash of the new password succeeding shows the server stored it.
        assertTrue(post("/mobile/login", "{\"emailCredentials\":{\"email\":\"" + email + "\",\"password\":\""
                + com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher.hash("new-pass-22") + "\"},\"bundleIdentifier\":\"1.0.85\"}").contains("\"success\":true"));
    }

    // ---- the unreachable-server screen as the app opens it; Retry finds the server and logs in again by email

    @Test
    public void retryOnTheUnreachableServerScreenLogsInAgain() throws Exception {
        String email = "dee" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        registerOnServer(email, "dee-pass-1");
        // as the app left it after this user's email sign-in
        PreferencesController.get().saveEmailCredentials(new com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials(
                email, com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher.hash("dee-pass-1")));
        PreferencesController.get().saveLastAuthorizationType(LoginManager.AuthorizationType.CORPORATE);
        // The start logs this user in from the saved credentials.
        BaseSlideMenuActivity home = startHome();
        assertEquals(AppRun.server().userId(email), loggedInUserId());
        int logins = count("mobile/login");

        // Opens the unreachable-server screen directly, as the app does when it can't reach the
        // server.
        com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher.startServerUnreachableActivity(home);
        Activity unreachable = run.follow(com.jalradex.onetrivia.app.android.ui.sections.appinfo.ServerUnreachableActivity.class, 10000, null);
        unreachable.findViewById(R.id.retry_button).performClick();
        run.follow(BaseSlideMenuActivity.class, 30000, null);
        // Retry sends exactly one more login, again as the same user.
        assertEquals(logins + 1, count("mobile/login"));
        assertEquals(AppRun.server().userId(email), loggedInUserId());
    }

    // ---- the unreachable-server screen for a guest: the server goes away at home (the connectivity check answers); Retry, once it is back, logs in as guest

    @Test
    public void aGuestsRetryReachesHomeOnceTheServerIsBack() throws Exception {
        BaseSlideMenuActivity home = startHome();
        // The game server goes away while home is open.
        AppRun.stopServer();
        // A local HTTP server on port 80 answers every path with 200, so the connectivity check
        // finds a network while the game server is down.
        com.sun.net.httpserver.HttpServer google = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 80), 10);
        google.createContext("/", exchange -> {
            byte[] page = "<html>search</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        google.start();
        try {
            // The next server call, from the leaderboards entry, fails and opens the unreachable
            // screen.
            AppRun.tapDrawer(home, home.getString(R.string.menu_item_leaderboards));
            Activity unreachable = run.follow(com.jalradex.onetrivia.app.android.ui.sections.appinfo.ServerUnreachableActivity.class, 30000, null);
            // The game server is back before Retry is tapped.
            AppRun.server();
            unreachable.findViewById(R.id.retry_button).performClick();
            run.follow(BaseSlideMenuActivity.class, 30000, null);
            assertEquals(1, count("mobile/login"));
            // Retry logs in again as a guest, not as an authorized user.
            assertFalse(LoginManager.getInstance().isUserLoggedInAsAuthorizedUser());
        } finally {
            // Stopped in finally even when a wait fails, so port 80 is free for later tests.
            google.stop(0);
        }
    }

    // ---- a non-JSON login reply → the invalid-content screen; Retry starts over

    @Test
    public void aNonJsonReplyOpensTheInvalidContentScreenAndRetryStartsOver() {
        // The server's next reply to mobile/login is an HTML page instead of JSON.
        AppRun.server().answerNext("mobile/login", 1, "<html><body>Sign in to the hotel network</body></html>");
        run = new AppRun();
        run.start(AppRun.launcherIntent());
        Activity invalid = run.follow(com.jalradex.onetrivia.app.android.ui.sections.appinfo.InvalidContentTypeWebActivity.class, 30000, null);
        invalid.findViewById(R.id.retry_button).performClick();
        // Retry goes back to the splash, and the next login is answered normally, reaching home.
        run.follow(com.jalradex.onetrivia.app.android.ui.activities.SplashActivity.class, 10000, null);
        run.follow(BaseSlideMenuActivity.class, 60000, null);
    }

    // ---- first run's tutorials; the drawer's terms, privacy, mobile-terms and about pages; feedback

    @Test
    public void tutorialsOnTheFirstRunThenTheDrawersPagesAndFeedback() {
        // The server is started before the preferences are set.
        AppRun.server();
        // the splash reads false as "tutorials not shown yet"
        PreferencesController.get().setTutorialsShowOption(false);
        // Counts a played game so the first run's trial game is skipped.
        PreferencesController.get().updateGamesPlayedCount();
        run = new AppRun();
        run.start(AppRun.launcherIntent());
        Activity tutorials = run.follow(com.jalradex.onetrivia.app.android.ui.activities.TutorialsActivity.class, 60000, null);
        tutorials.findViewById(R.id.tutorial_close_button).performClick();
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 20000, null);
        // Closing the tutorials saves them as shown.
        assertTrue(PreferencesController.get().getTutorialsShowOption());

        // Each of the four drawer pages opens the web view screen with its title on screen;
        // finishing it returns to home for the next tap.
        for (int page : new int[] {R.string.menu_item_terms_and_conditions, R.string.menu_item_privacy_policy, R.string.menu_item_mobile_terms, R.string.menu_item_about}) {
            AppRun.tapDrawer(home, home.getString(page));
            Activity web = run.follow(com.jalradex.onetrivia.app.android.ui.sections.terms.BaseWebViewActivity.class, 20000, null);
            assertTrue(AppRun.visibleTexts(web).toString(), AppRun.visibleTexts(web).contains(home.getString(page)));
            web.finish();
        }
        // Feedback first reports to the server's reward path.
        int rewards = count("reward/feedback");
        AppRun.tapDrawer(home, home.getString(R.string.menu_item_feedback));
        AppRun.waitFor(() -> count("reward/feedback") > rewards, 20000);
        Intent mail = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next started activity has no component: an implicit intent the system resolves, such
        // as a mail app.
        assertTrue(String.valueOf(mail), mail != null && mail.getComponent() == null);
    }

    // ---- with the app's notifications turned off, home reminds once to turn them on

    @Test
    public void homeRemindsOnceWhenNotificationsAreOff() {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification manager's shadow reports the app's notifications as turned off.
        shadowOf(manager).setNotificationsEnabled(false);
        AppRun.server();
        PreferencesController.get().updateGamesPlayedCount();
        run = new AppRun();
        run.start(AppRun.launcherIntent());
        List<String> screens = new java.util.ArrayList<>();
        // The callback records the name of every screen passed through on the way to home.
        run.follow(BaseSlideMenuActivity.class, 60000, activity -> screens.add(activity.getClass().getSimpleName()));
        AppRun.waitFor(() -> PreferencesController.get().getNotificationsReminderData().isPopupShown(), 20000);
        // Also drains the activities that are queued but not started; the regex keeps the last
        // part of the name, so .ui.NotificationsReminderActivity becomes
        // NotificationsReminderActivity.
        for (Intent next; (next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) screens.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // The reminder must appear exactly once across the followed and the queued screens.
        assertEquals(screens.toString(), 1, Collections.frequency(screens, "NotificationsReminderActivity"));
    }

    // ---- the home's notice opens the in-app notice; a game error's report mails support; the match-cancelled alert

    @Test
    public void theNoticeOnHomeOpensInAppNoticeAndTheErrorAndCancelAlertsShow() {
        BaseSlideMenuActivity home = startHome();
        // Uses this file's find, which needs a TextView whose whole text is Welcome, shown or not.
        AppRun.waitFor(() -> find(home.findViewById(R.id.runningTextView), "Welcome") != null, 20000);
        home.findViewById(R.id.runningTextView).performClick();
        Activity notice = run.follow(com.jalradex.onetrivia.app.android.ui.activities.InAppNoticeActivity.class, 10000, null);
        assertTrue(AppRun.visibleTexts(notice).toString(), AppRun.visibleTexts(notice).contains("New questions every week. Challenge your friends!"));
        notice.findViewById(R.id.buttonClose).performClick();
        // Close finishes the notice screen.
        assertTrue(notice.isFinishing());

        // as GameBaseActivity reports an error in a trial run
        com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher.startErrorReport(home, "Answers could not be sent", true);
        Activity report = run.follow(com.jalradex.onetrivia.app.android.ui.sections.appinfo.ErrorReportActivity.class, 10000, null);
        report.findViewById(R.id.report_button).performClick();
        // The report opens a chooser whose EXTRA_INTENT is the send intent; its subject is the
        // error text.
        Intent mail = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Answers could not be sent", send.getStringExtra(Intent.EXTRA_SUBJECT));
        report.findViewById(R.id.error_report_close_button).performClick();
        run.follow(BaseSlideMenuActivity.class, 10000, null);

        // as the notifications presenter reacts to a CANCELLED challenge push
        home.clearNotifications();
        Activity cancelled = run.follow(com.jalradex.onetrivia.app.android.ui.sections.game.MatchCancelledAlertActivity.class, 10000, null);
        assertFalse(AppRun.visibleTexts(cancelled).isEmpty());
    }

    // ---- rule: saved email credentials that the server refuses at start-up leave the player a guest

    @Test
    public void aRefusedSavedPasswordStartsAsGuest() throws Exception {
        String email = "eve" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        registerOnServer(email, "eve-pass-1");
        // Saves the hash of eve-pass-0 while the server holds eve-pass-1, so the start-up login is
        // refused.
        PreferencesController.get().saveEmailCredentials(new com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials(
                email, com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher.hash("eve-pass-0")));
        PreferencesController.get().saveLastAuthorizationType(LoginManager.AuthorizationType.CORPORATE);
        startHome();
        // A refused login saves no e-mail profile, and the player starts as a guest.
        assertEquals(null, loggedInEmail());
        assertFalse(LoginManager.getInstance().isUserLoggedInAsAuthorizedUser());
    }

    // ---- helpers

    /** A guest who has played before (the first run's trial game is GameJobsTest's). */
    private BaseSlideMenuActivity startHome() {
        // Starts the server before the preferences are touched.
        AppRun.server();
        // A played game on record skips the first run's trial game.
        PreferencesController.get().updateGamesPlayedCount();
        run = new AppRun();
        run.start(AppRun.launcherIntent());
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 60000, null);
        // Home can show before the login reply is saved; the wait ends once a profile with user
        // data is stored.
        AppRun.waitFor(() -> PreferencesController.get().loadProfile() != null && PreferencesController.get().loadProfile().getProfile() != null, 20000);
        return home;
    }

    /** Android kills the process's screens and the user taps the launcher again. */
    private BaseSlideMenuActivity restartToHome() {
        Activity current = run.current();
        // Finishes the current screen, as the system would when it kills the process.
        if (current != null) current.finish();
        // Clears the queued starts so the old run's requests aren't followed into the new run.
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return startHome();
    }

    /** The Google account screen the app opens (request 9001, after the permission screen): the account picked, or left with back. */
    private void googleAccountScreen(Activity caller, boolean pick) {
        ShadowActivity shadow = shadowOf(caller);
        Intent[] signIn = new Intent[1];
        AppRun.waitFor(() -> {
            startPending();
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            // The low 16 bits hold the request code: a request started from a fragment carries its
            // index in the bits above, so 0x10000 | 9001 masked gives 9001.
            if (forResult != null && (forResult.requestCode & 0xffff) == 9001) signIn[0] = forResult.intent;
            return signIn[0] != null;
        }, 20000);
        // The sign-in intent is started as a screen, so its account list can be tapped or backed
        // out of.
        Activity screen = run.start(signIn[0]);
        if (pick) AppRun.tapText(screen.getWindow().getDecorView(), "local.user@localhost");
        else screen.onBackPressed();
        // The screen's result code and data are handed back to the caller as the result of request
        // 9001.
        run.returnWithResult(caller, signIn[0], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Starts whatever the app asked for meanwhile (the permission screen). */
    private void startPending() {
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) run.start(next);
    }

    private static String loggedInEmail() {
        com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse saved = PreferencesController.get().loadProfile();
        // Null when no profile or no user data is saved yet.
        return saved == null || saved.getProfile() == null ? null : saved.getProfile().getEmail();
    }

    private static int count(String path) {
        // How often the server saw exactly this path.
        return Collections.frequency(AppRun.server().seenPaths(), path);
    }

    private static int loggedInUserId() {
        com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse saved = PreferencesController.get().loadProfile();
        // -1 when no profile is saved, so comparisons with a real id fail.
        return saved == null || saved.getProfile() == null ? -1 : saved.getProfile().getUserId();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling lets the text watchers run, which update error texts and the Proceed button.
        AppRun.idle();
    }

    private static View find(View view, String text) {
        // Needs the whole text to match; unlike the other test file's find, hidden views match
        // too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickDialogButton(int which) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Handles both the support and the framework AlertDialog; the latest dialog must be one of
        // the two.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppRun.idle();
    }

    /** A user who registered and activated earlier, through the server's own registration calls. */
    private static void registerOnServer(String email, String password) throws Exception {
        AppRun.server();
        // Registered under a fixed display name with the same app version the app sends.
        post("/registration/register", "{\"email\":\"" + email + "\",\"displayName\":\"Ben Ray\",\"appVersion\":\"1.0.85\"}");
        String link = AppRun.server().takeMail(email).get(0);
        // The token is everything after "token=", whose 6 characters are skipped.
        String token = link.substring(link.indexOf("token=") + 6);
        post("/registration/complete", "{\"token\":\"" + token + "\",\"password\":\"" + password + "\"}");
    }

    private static String post(String path, String json) throws Exception {
        // Addressed to the port the running server reports.
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + AppRun.server().getPort() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The reply body is returned for the caller to check; failures are thrown to the test.
        return read(c.getInputStream());
    }

    private static String get(String path) throws Exception {
        return read(new URL("https://127.0.0.1:" + AppRun.server().getPort() + path).openStream());
    }

    private static String read(InputStream in) {
        // ISO-8859-1 maps every byte to a char, so any body reads without a decoding error; \A
        // reads the whole stream as one token.
        try (Scanner s = new Scanner(in, "ISO-8859-1").useDelimiter("\\A")) {
            // An empty body has no token and reads as an empty string.
            return s.hasNext() ? s.next() : "";
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only in the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static Object getField(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
