/*
 * Exercises push delivery under Robolectric: each test signs in up to the home screen, asks
 * AppRun's server for a challenge, takes the push data queued for the signed-in user and hands it
 * to the GCM listener service as intent extras. Results are then read from the notification
 * manager shadow when the app is in the background, or from started services and dialog fragments
 * when it is in the foreground. The token test instead checks stored tokens and login calls.
 * Robolectric does not run services that the app starts, so tests take their intents from the
 * shadow application's queue and build them by hand.
 */
package com.jalradex.onetrivia.app.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushReceivedService;
import com.jalradex.onetrivia.app.android.gcm.services.GroupQuizGcmListenerService;
import com.jalradex.onetrivia.app.android.gcm.services.GroupQuizInstanceIDListenerService;
import com.jalradex.onetrivia.app.android.gcm.services.RegistrationIntentService;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.ui.activities.SplashActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeRequestDialog;
import com.jalradex.onetrivia.app.android.ui.sections.settings.SettingsMenuActivity;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes reach the app as GCM delivers them, in the background and in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Tracks the activities the test drives; they are ended in endProcess.
     */
    private final AppRun run = new AppRun();
    private BaseSlideMenuActivity home;
    /**
     * Read from the stored profile once sign-in reaches home, and used to take the pushes
     * addressed to this user.
     */
    private int userId;

    @Before
    public void newProcess() {
        AppRun.newProcess();
    }

    @After
    public void endProcess() {
        run.endActivities(false);
        // AccessToken keeps a static current token, so the one set by the token-refresh test is
        // cleared here and cannot leak into later tests.
        AccessToken.setCurrentAccessToken(null);
        AppRun.endProcess();
    }

    @Test
    public void backgroundChallengePushPostsNotificationThatOpensSplashWithThePush() {
        startAtHome();
        // The returned id is what the decoded push extra must carry at the end of the test.
        int challengeId = AppRun.server().challenge(AppRun.server().userId("ada@example.com"), userId, 1);
        Map<String, String> push = lastPush();
        // The app goes to the background before delivery, so a notification is expected rather
        // than an in-app dialog.
        run.background();

        deliver(push);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after deliver returns, so the test polls for up to 20
        // seconds.
        AppRun.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 20000);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.challenge_request_title), shadowOf(notification).getContentTitle().toString());
        assertEquals(push.get("message"), shadowOf(notification).getContentText().toString());
        // The shadow recovers the intent wrapped by the PendingIntent, which tells which activity
        // the notification opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // The push arrives as a JSON string extra and is decoded with Gson for comparison.
        ChallengePushMessage carried = new Gson().fromJson(opens.getStringExtra("EXTRA_PARAM_CHALLENGE_PUSH_NOTIFICATION"), ChallengePushMessage.class);
        assertEquals(challengeId, carried.getChallengeId());
        assertEquals(ChallengeStatus.SENT, carried.getStatus());
    }

    @Test
    public void foregroundSentChallengePushReachesTheChallengeDialog() {
        startAtHome();
        int challengeId = AppRun.server().challenge(AppRun.server().userId("ben@example.com"), userId, 2);
        deliver(lastPush());

        // the app starts its push service; Android would create and run it
        Intent started = nextStartedService(ChallengePushReceivedService.class, 20000);
        assertNotNull("ChallengePushReceivedService not started", started);
        // Flags 0 and start id 1 run one onStartCommand with the queued intent.
        Robolectric.buildService(ChallengePushReceivedService.class, started).create().startCommand(0, 1);

        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_CHALLENGE_REQUEST") != null, 20000);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_CHALLENGE_REQUEST") instanceof ChallengeRequestDialog);
        // Besides showing the dialog, the service stores the challenge id in PushPreferences.
        assertEquals(challengeId, PushPreferences.get().getChallengeId());
    }

    @Test
    public void pushesAreDroppedWhenGamePushesAreOffInTheSettings() {
        startAtHome();
        IntentLauncher.openSettings(home, 1);
        SettingsMenuActivity settings = run.follow(SettingsMenuActivity.class, 20000, null);
        CheckBox gamePushes = (CheckBox) settings.findViewById(R.id.preferences_menu_push_games_checkbox);
        // Game pushes are expected on after sign-in; one click turns them off, and the next
        // assertion checks that the change was saved at once.
        assertTrue(gamePushes.isChecked());
        gamePushes.performClick();
        assertFalse(PreferencesController.get().loadSettingPushGamesEnabled());

        AppRun.server().challenge(AppRun.server().userId("chloe@example.com"), userId, 1);
        Map<String, String> push = lastPush();
        // deliverAndWait waits for the service to stop itself, so the check below runs only after
        // the push was fully handled.
        deliverAndWait(push);
        // A zero timeout still makes one pass, because nextStartedService loops with do-while.
        assertEquals(null, nextStartedService(ChallengePushReceivedService.class, 0));

        run.background();
        // The same push is delivered again in the background, where it must also post no
        // notification.
        deliverAndWait(push);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void tokenRefreshStoresTheNewTokenAndLogsInAgain() {
        startAtHome();
        // what a Facebook sign-in leaves behind
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-local-user"));
        PreferencesController.get().saveLastAuthorizationType(LoginManager.AuthorizationType.FACEBOOK);
        // Saved before the refresh so the test can prove that the stored token changed.
        String oldToken = PushPreferences.get().getGCMRegistrationToken();
        // GCM rotates the token: the stand-in makes a new one once its store is cleared
        app().getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).edit().clear().commit();
        // Baseline count, so the wait below needs a login call made after the refresh and not the
        // earlier sign-in.
        int logins = Collections.frequency(AppRun.server().seenPaths(), "mobile/login");

        // until the sign-in ends: its home-screen steps tell the observers last
        boolean[] signedIn = new boolean[1];
        Container.getInstance().getLoginManager().addObserver(new LoginManager.LoginManagerObserver() {
            @Override public void loggedInAsAuthorizedUser() { signedIn[0] = true; }
            @Override public void loggedInAsGuest() {}
            @Override public void logoutAsAuthorizedUser() {}
            @Override public void onInvalidContentTypeReceived(String errorMsg) {}
        });
        // The instance-ID listener only queues RegistrationIntentService, so the test then builds
        // and runs that service itself.
        Robolectric.buildService(GroupQuizInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent registration = nextStartedService(RegistrationIntentService.class, 5000);
        assertNotNull("RegistrationIntentService not started", registration);
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);

        // All three must hold: a new login request reached the server, the manager reports an
        // authorized user, and the observer saw the sign-in finish.
        AppRun.waitFor(() -> Collections.frequency(AppRun.server().seenPaths(), "mobile/login") > logins
                && Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser() && signedIn[0], 20000);
        String newToken = PushPreferences.get().getGCMRegistrationToken();
        assertFalse(newToken.equals(oldToken));
        // Takes the first value in the instance-ID store, so the check relies on that store
        // holding just the new token.
        assertEquals(app().getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).getAll().values().iterator().next(), newToken);
    }

    private void startAtHome() {
        AppRun.server();
        run.start(AppRun.launcherIntent());
        home = run.follow(BaseSlideMenuActivity.class, 60000, null);
        run.endActivities(true);
        userId = PreferencesController.get().loadProfile().getProfile().getUserId();
        // Drains pushes queued during sign-in, so lastPush sees only pushes caused by the test.
        AppRun.server().takePushes(userId);
    }

    private Map<String, String> lastPush() {
        List<Map<String, String>> pushes = AppRun.server().takePushes(userId);
        assertFalse("no push for user " + userId, pushes.isEmpty());
        // takePushes runs again here, and the last entry is taken as the newest push.
        return pushes.get(pushes.size() - 1);
    }

    /** GCM starts the app's listener service with the message data as extras. */
    private Service deliver(Map<String, String> push) {
        // "from" carries the configured sender id, as a GCM delivery would.
        Intent intent = new Intent(app(), GroupQuizGcmListenerService.class).putExtra("from", app().getString(R.string.gcm_defaultSenderId));
        // Every push field becomes a string extra under its own key.
        for (Map.Entry<String, String> field : push.entrySet()) intent.putExtra(field.getKey(), field.getValue());
        // Returns the service instance so deliverAndWait can ask its shadow whether it stopped
        // itself.
        return Robolectric.buildService(GroupQuizGcmListenerService.class, intent).create().startCommand(0, 1).get();
    }

    private void deliverAndWait(Map<String, String> push) {
        Service service = deliver(push);
        AppRun.waitFor(() -> shadowOf(service).isStoppedBySelf(), 20000);
        // Runs work the service posted before it stopped.
        AppRun.idle();
    }

    private static Intent nextStartedService(Class<?> type, long timeoutMs) {
        // The deadline is checked only after each pass, so even a zero timeout scans the queue
        // once.
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            AppRun.idle();
            Intent next;
            // Drains the started-service queue; intents for other services are dropped, so later
            // calls will not see them.
            while ((next = shadowOf(app()).getNextStartedService()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
            }
            // A short wait and sleep between passes give background work time to start the
            // service.
            AppRun.waitFor(() -> true, 100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // Null means no matching service started before the deadline, which the settings test
        // relies on.
        return null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
