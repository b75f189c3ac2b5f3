/*
 * End-to-end Robolectric tests that drive the app's challenge flows against the in-process
 * GameServer stub. Each test first registers a fresh user through the server's HTTP API and starts
 * the app signed in with saved e-mail credentials. It then sends, receives, accepts, rejects,
 * lists or plays a challenge. Pushes the server queues for the user become intents for the GCM
 * listener service, which is run in place, so push-driven dialogs appear with no real GCM. The
 * until helper is the one pump that keeps the app moving: each pass runs pending gcm services,
 * starts the next activity the app asked for, closes the tutorials and ends finished screens, and
 * only then checks its condition. next, dialog and playToResults all wait through it.
 */
package com.jalradex.onetrivia.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalradex.onetrivia.app.android.gcm.services.GroupQuizGcmListenerService;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.ui.activities.TutorialsActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.ChallengesMenuFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.GameChallengeActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender.ChallengeSenderActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;
import com.jalradex.onetrivia.app.android.ui.sections.random.RandomChallengeLoadingActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.ChallengeGameResultsActivity;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubs.server.GameServer;

/** Challenges sent to a chosen player and played live over RabbitMQ or as ghost games, accepted or rejected, listed, answered with smack talk and a rematch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeJobsTest {

    /**
     * The shared stub server: it registers users, creates and cancels challenges, queues pushes
     * and mail, and records every API path the app calls.
     */
    private final GameServer server = AppRun.server();
    private final AppRun run = new AppRun();
    /**
     * Server id of the user made by startSignedIn; deliverPushes takes pushes addressed to it, and
     * tests pass it as the challenge's receiver, so it is valid only after startSignedIn.
     */
    private int me;
    /**
     * Display name given to the signed-in user; rolledOpponent expects it on the first row of the
     * random pair.
     */
    private String myName;

    /**
     * Closes the screens left by the test and resets the game manager's parameters, so the next
     * test's asserted GameMode comes from its own game alone; then ends the process.
     */
    @After
    public void endProcess() {
        run.endFinished(true);
        GameManager.get().resetGameParams();
        AppRun.endProcess();
    }

    @Test
    public void playsALiveChallengeTalksSmackAndRematches() {
        // Category 1 is passed to the lobby; the sender screen comes first and the game screen
        // follows once the opponent has answered.
        challengeFromLobby(startSignedIn(), "ada@example.com", "Ada Quill", 1);
        next(ChallengeSenderActivity.class);
        next(GameChallengeActivity.class);
        assertEquals(GameMode.CHALLENGE_SYNC, GameManager.get().getGameMode());
        ChallengeGameResultsActivity results = playToResults();
        assertTrue(AppRun.visibleTexts(results).toString(), AppRun.visibleTexts(results).contains("Rematch"));
        // a message of its own: the picker's first entry, "Write your own…"; Send shows only once something is typed
        results.findViewById(R.id.custom_smack_talk_msg_text_view).performClick();
        // The picker's first child is the phrase list; its row 0 is the own-message entry.
        ListView phrases = (ListView) ((ViewGroup) results.findViewById(R.id.predefined_phrases_picker)).getChildAt(0);
        // Idling lets the list lay out its rows; getChildAt(0) has no row to return before that.
        AppRun.idle();
        phrases.performItemClick(phrases.getChildAt(0), 0, 0);
        View send = results.findViewById(R.id.btn_send_message);
        // Checked before any text is typed, since Send only shows once the field holds something.
        assertTrue("an empty message can't be sent", send.getVisibility() != View.VISIBLE);
        TextView message = results.findViewById(R.id.custom_smack_talk_msg_text_view);
        message.setText("Well played");
        send.performClick();
        // sent, the message shows on the player's board and the field goes
        until(() -> server.seenPaths().contains("smacktalk/sendMessage") && !message.isShown() && AppRun.visibleTexts(results).contains("Well played"), 10000);
        // The first challenge already made one create call, so only a count that grows after
        // Rematch proves a new challenge was sent.
        int created = count("challenges/create");
        results.findViewById(R.id.btn_rematch).performClick();
        // Uses AppRun.waitFor rather than until, so no screen the rematch opens is started; only
        // the server's count is checked.
        AppRun.waitFor(() -> count("challenges/create") > created, 10000);
    }

    @Test
    public void acceptsAChallengeFromThePushDialog() {
        startSignedIn();
        // The server creates the challenge from another registered user to this one and queues its
        // push for this user.
        server.challenge(server.userId("ben@example.com"), me, 2);
        // Running the push makes the app show the challenge-request dialog that dialog() waits
        // for.
        deliverPushes();
        dialog().getView().findViewById(R.id.challenge_request_button_accept).performClick();
        next(GameChallengeActivity.class);
        // By the time the game screen shows, the app must already have told the server it
        // accepted.
        assertTrue(server.seenPaths().contains("challenges/accept"));
    }

    @Test
    public void aCancelledChallengeCantBeAcceptedAndAnOldOneIsPlayedAsAGhost() {
        startSignedIn();
        int cancelled = server.challenge(server.userId("ben@example.com"), me, 2);
        deliverPushes();
        Fragment first = dialog();
        // Accept is grabbed before the cancel, so the same view can still be checked after the
        // dialog rewrites itself.
        View accept = first.getView().findViewById(R.id.challenge_request_button_accept);
        server.cancelChallenge(cancelled);
        deliverPushes(); // the challenger took it back: the dialog says so, without Accept, and closes
        until(() -> accept.getVisibility() != View.VISIBLE && AppRun.visibleTexts(first.getView()).contains(first.getString(R.string.error_match_cancelled)), 10000);
        until(() -> !first.isAdded(), 10000);
        server.challenge(server.userId("chloe@example.com"), me, 3);
        // The pushes are taken by hand instead of through deliverPushes, so the message can be
        // edited before it is delivered.
        List<Map<String, String>> pushes = server.takePushes(me);
        // delivered 37 s after it was made
        pushes.get(0).computeIfPresent("JSON_MESSAGE", (k, v) -> v.replaceFirst("\"created\":\\d+", "\"created\":" + (System.currentTimeMillis() - 37000)));
        deliver(pushes);
        dialog().getView().findViewById(R.id.challenge_request_button_accept).performClick();
        next(GameChallengeActivity.class);
        // Because of the old creation time, accepting starts the asynchronous (ghost) mode rather
        // than the CHALLENGE_SYNC of the live test.
        assertEquals(GameMode.CHALLENGE_ASYNC, GameManager.get().getGameMode());
    }

    @Test
    public void rejectsAChallengeFromThePushDialog() {
        startSignedIn();
        server.challenge(server.userId("chloe@example.com"), me, 3);
        deliverPushes();
        Fragment dialog = dialog();
        dialog.getView().findViewById(R.id.challenge_request_button_reject).performClick();
        // Both must hold: the reject call reached the server and the dialog fragment was removed.
        until(() -> server.seenPaths().contains("challenges/reject") && !dialog.isAdded(), 10000);
    }

    @Test
    public void listsAReceivedChallengeWithItsBadgeAndAcceptsItFromTheHub() {
        BaseSlideMenuActivity home = startSignedIn();
        server.challenge(server.userId("dev@example.com"), me, 2);
        // Closing the dialog instead of answering leaves the challenge pending, so it shows in the
        // hub's list.
        pushLeftForLater();
        acceptFromHub(home);
        next(GameChallengeActivity.class);
        // Listing the hub's challenges loads both the received challenges with their status and
        // the sent count for the badge.
        assertTrue(server.seenPaths().contains("challenges/getReceived/withStatus"));
        assertTrue(server.seenPaths().contains("challenges/get-sent-count"));
    }

    /** Rule: a challenge its creator cancelled can't be accepted from the hub; the refusal opens the error report. */
    @Test
    public void aChallengeCancelledMeanwhileIsRefusedFromTheHub() {
        BaseSlideMenuActivity home = startSignedIn();
        int cancelled = server.challenge(server.userId("dev@example.com"), me, 2);
        pushLeftForLater();
        // Nothing delivers the cancellation's push here, so the app still lists the challenge and
        // learns of the cancel only when its Accept is refused.
        server.cancelChallenge(cancelled);
        acceptFromHub(home);
        next(com.jalradex.onetrivia.app.android.ui.sections.appinfo.ErrorReportActivity.class);
    }

    @Test
    public void aCreatorWhoLeavesBeforeTheStartCancelsTheMatch() {
        challengeFromLobby(startSignedIn(), "ben@example.com", "Ben Ortiz", 2);
        ChallengeSenderActivity sender = next(ChallengeSenderActivity.class);
        // Backing out of the sender screen before the opponent joins must send match/cancel and
        // close the screen.
        sender.onBackPressed();
        until(() -> server.seenPaths().contains("match/cancel") && sender.isFinishing(), 10000);
    }

    /** The random challenge for a player who has not played yet: the hub's Random rolls the leaderboard's players without its buttons, ends on the pair with Try again and Challenge; Try again rolls to another opponent, and the challenge and its game go to the one shown. */
    @Test
    public void sendsARandomChallengeToTheChosenOpponent() {
        BaseSlideMenuActivity home = startSignedIn();
        // Waits up to 20 s for the hub to show its Random entry before tapping it.
        until(() -> AppRun.visibleTexts(home).contains("Random"), 20000);
        AppRun.tapText(home.getWindow().getDecorView(), "Random");
        RandomChallengeLoadingActivity random = next(RandomChallengeLoadingActivity.class);
        until(() -> server.seenPaths().contains("random/params"), 20000);
        // The global leaderboard is already fetched once the random parameters are requested; it
        // supplies the names that roll.
        assertTrue(server.seenPaths().contains("leaderboard/global"));
        View retry = random.findViewById(R.id.btn_try_again);
        View challenge = random.findViewById(R.id.btn_challenge);
        // First roll: the buttons stay hidden, then the pair shows and the opponent's name comes
        // back.
        String first = rolledOpponent(random, retry, challenge);
        AppRun.tap(retry);
        AppRun.advance(300); // the buttons fade out as the next roll begins
        String second = rolledOpponent(random, retry, challenge);
        // Try again must land on a different opponent than the first roll.
        assertNotEquals(first, second);
        AppRun.tap(challenge);
        ChallengeSenderActivity sender = next(ChallengeSenderActivity.class);
        assertTrue(server.seenPaths().contains("challenges/create"));
        // The sender screen names the opponent from the second roll, so the challenge went to the
        // one shown.
        assertTrue(AppRun.visibleTexts(sender).toString(), AppRun.visibleTexts(sender).toString().contains("sent to " + second));
        // a data player answers at once; when another player doesn't, the game starts as the countdown ends
        until(() -> {
            AppRun.advance(1000);
            return run.current() instanceof GameChallengeActivity;
        }, 60000);
    }

    /** The lobby's Random rolls the players of its category, though the whole leaderboard is many pages longer. */
    @Test
    public void aCategorysRandomChallengeRollsThatCategorysPlayers() {
        BaseSlideMenuActivity home = startSignedIn();
        for (int i = 0; i < 60; i++) server.playAs(register("p" + i + me + "@example.com", "Player " + i), 2);
        IntentLauncher.startLobbyCategoryActivity(home, true, 1, null); // Science, played by two
        Activity lobby = next(LobbyCategoryActivity.class);
        until(() -> AppRun.visibleTexts(lobby).contains("Random"), 10000);
        AppRun.tapText(lobby.getWindow().getDecorView(), "Random");
        RandomChallengeLoadingActivity random = next(RandomChallengeLoadingActivity.class);
        // Only the roll's checks matter here; the returned name is not used.
        rolledOpponent(random, random.findViewById(R.id.btn_try_again), random.findViewById(R.id.btn_challenge));
        // The roll drew on the category's own leaderboard rather than the global one.
        assertTrue(server.seenPaths().contains("leaderboard/category/user"));
    }

    /** While the roll runs neither button shows; it ends on both buttons and the pair, the player first, and returns the opponent's name. */
    private String rolledOpponent(RandomChallengeLoadingActivity random, View retry, View challenge) {
        // Precondition: called right as a roll starts, before any time has been advanced.
        assertFalse("a button shows during the roll", retry.isShown() || challenge.isShown());
        // Three seconds of clock time let the roll play out before the pair is read.
        AppRun.advance(3000); // the roll of categories and players ends on the server's pick, shown beside the player
        ViewGroup pair = random.findViewById(R.id.random_users_list_view);
        // The pair list is done when it holds exactly two rows and Try again shows.
        until(() -> retry.isShown() && pair.getChildCount() == 2, 10000);
        AppRun.assertShown(retry, challenge);
        TextView player = pair.getChildAt(0).findViewById(R.id.user_full_name_text_view);
        // Row 0 is the signed-in player; the name set by startSignedIn must match.
        assertEquals(myName, player.getText().toString());
        return ((TextView) pair.getChildAt(1).findViewById(R.id.user_full_name_text_view)).getText().toString();
    }

    @Test
    public void aRejectedChallengeIsNotOfferedAgainByALatePush() {
        BaseSlideMenuActivity home = startSignedIn();
        server.challenge(server.userId("chloe@example.com"), me, 3);
        // The same push list is kept so it can be delivered a second time below.
        List<Map<String, String>> pushes = server.takePushes(me);
        deliver(pushes);
        Fragment first = dialog();
        first.getView().findViewById(R.id.challenge_request_button_reject).performClick();
        until(() -> server.seenPaths().contains("challenges/reject") && !first.isAdded(), 10000);
        // Counts are taken before the late delivery, so only calls that the late push causes can
        // change them.
        int lists = count("challenges/getReceived/withStatus");
        int accepts = count("challenges/accept");
        deliver(pushes); // the same push, delivered late
        // The late push makes the app reload the received list; once it has, no dialog may be
        // shown and no accept may have been sent.
        until(() -> count("challenges/getReceived/withStatus") > lists, 10000);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_CHALLENGE_REQUEST"));
        assertEquals(accepts, count("challenges/accept"));
    }

    @Test
    public void rejectsAChallengeFromTheChallengesMenu() {
        BaseSlideMenuActivity home = startSignedIn();
        server.challenge(server.userId("ada@example.com"), me, 2);
        pushLeftForLater();
        AppRun.tapDrawer(home, home.getString(R.string.menu_item_challenges));
        // A one-slot array lets the lambda store the fragment it found, for use after the wait.
        Fragment[] menu = new Fragment[1];
        // The menu fragment is tagged with its title string; the wait also needs its view and a
        // reject button that is on screen.
        until(() -> (menu[0] = home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.menu_item_challenges))) instanceof ChallengesMenuFragment
                && menu[0].getView() != null && first(menu[0].getView(), v -> v.getId() == R.id.challenge_menu_reject_button && v.isShown()) != null, 20000);
        first(menu[0].getView(), v -> v.getId() == R.id.challenge_menu_reject_button && v.isShown()).performClick();
        until(() -> server.seenPaths().contains("challenges/reject"), 10000);
    }

    //region helpers

    /** A new verified e-mail user, signed in by the app at its start as a returning user is. */
    private BaseSlideMenuActivity startSignedIn() {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // Characters 1 to 4 of the address skip the leading u; the example above gives Tester
        // 3f9c.
        myName = "Tester " + email.substring(1, 5);
        me = register(email, myName);
        // Saves what an e-mail sign-in leaves behind, hashed the same way from the same secret123
        // that register completes with, so the launcher start logs this user in.
        PreferencesController.get().saveEmailCredentials(new EmailCredentials(email, PasswordHasher.hash("secret123")));
        // The CORPORATE type makes start-up log in with the saved e-mail credentials.
        PreferencesController.get().saveLastAuthorizationType(LoginManager.AuthorizationType.CORPORATE);
        run.start(AppRun.launcherIntent());
        BaseSlideMenuActivity home = next(BaseSlideMenuActivity.class);
        // The category/get call marks home's data load, so the app has set up its speech engine by
        // then.
        until(() -> server.seenPaths().contains("category/get"), 20000);
        // Robolectric's TextToSpeech shadow keeps the init listener without calling it; the test
        // reports success to the last instance the app made.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return home;
    }

    /** Registers and verifies an e-mail user with the password secret123, through the server's API; returns its id. */
    private int register(String email, String name) {
        JsonObject register = new JsonObject();
        register.addProperty("email", email);
        register.addProperty("appVersion", "1.0.85");
        register.addProperty("displayName", name);
        post("registration/register", register);
        // The first mail to the address holds the activation link; the token is everything after
        // "token=", whose 6 characters are skipped.
        String link = server.takeMail(email).get(0);
        JsonObject complete = new JsonObject();
        complete.addProperty("token", link.substring(link.indexOf("token=") + 6));
        complete.addProperty("password", "secret123");
        post("registration/complete", complete);
        // The id is looked up on the server once registration is complete.
        return server.userId(email);
    }

    /** Opens the lobby with the chosen player and, once it shows them (Send does nothing before), sends the challenge. */
    private void challengeFromLobby(BaseSlideMenuActivity home, String email, String name, int categoryId) {
        // Opens the lobby with the opponent's server id and the given category.
        IntentLauncher.startLobbyWithOpponent(home, server.userId(email), true, categoryId, null);
        Activity lobby = next(LobbyCategoryActivity.class);
        // Waits for both the send button and the opponent's name, since Send does nothing before
        // the name shows.
        until(() -> lobby.findViewById(R.id.challenge_btn_send_challenge) != null && AppRun.visibleTexts(lobby).contains(name), 10000);
        lobby.findViewById(R.id.challenge_btn_send_challenge).performClick();
    }

    private static void post(String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8080/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // With \A as the delimiter the scanner reads the whole body as one token.
                String answer = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
                // A reply without a "success":true marker fails the test, and the reply becomes
                // the failure message.
                assertTrue(answer, answer.contains("\"success\":true"));
            }
        } catch (java.io.IOException e) {
            // Wrapped as unchecked so test methods need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** What GCM would deliver: each push kept for this user starts the app's listener service. */
    /** The challenge's push dialog shows and is closed for later. */
    private void pushLeftForLater() {
        deliverPushes();
        // Close dismisses the dialog without accepting or rejecting.
        dialog().getView().findViewById(R.id.challenge_request_button_close).performClick();
    }

    /** The home hub's challenges tab lists the received challenge, and its Accept is tapped. */
    private void acceptFromHub(BaseSlideMenuActivity home) {
        // The tab is the shown "Challenges" label that sits outside any list; a list row may carry
        // the same word. tap then climbs to its clickable parent.
        tap(first(home.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView && "Challenges".equals(((TextView) v).getText().toString())
                && !inList(v)));
        // Waits up to 20 s for the list to load and show an Accept button.
        until(() -> any(home, R.id.challenge_menu_accept_button) != null, 20000);
        any(home, R.id.challenge_menu_accept_button).performClick();
    }

    private void deliverPushes() {
        deliver(server.takePushes(me));
    }

    /**
     * Each push becomes one explicit intent for the listener service, with every key and value
     * copied as a string extra, the way a data message arrives.
     */
    private void deliver(List<Map<String, String>> pushes) {
        for (Map<String, String> push : pushes) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQuizGcmListenerService.class);
            for (Map.Entry<String, String> e : push.entrySet()) intent.putExtra(e.getKey(), e.getValue());
            intent.putExtra("from", "000000000000");
            runService(intent);
        }
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) {
        try {
            // The service class comes from the intent's component, so only explicit intents can be
            // passed; until checks for a component first.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Builds the service, runs onCreate and then onStartCommand with flags 0 and start id
            // 1, all on the test thread.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app: the activities and the push services it starts, and the looper, until the condition holds. */
    private void until(Callable<Boolean> condition, long timeoutMs) {
        AppRun.waitFor(() -> {
            Intent service;
            // getNextStartedService removes each intent from the shadow's queue, so each is seen
            // once; only the gcm services are run and the others are dropped.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (service.getComponent() != null && service.getComponent().getClassName().contains(".gcm.")) runService(service);
            }
            // At most one activity is started per pass, so a chain of screens is followed over
            // several passes.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // the first run's tutorials stand between the start and most screens: a person closes them
                Activity started = run.start(next);
                // Closing the tutorials at once lets the flow reach the screen it waits for.
                if (started instanceof TutorialsActivity) started.findViewById(R.id.tutorial_close_button).performClick();
            }
            // Closes finished screens before the condition is checked.
            run.endFinished(false);
            return condition.call();
        }, timeoutMs);
    }

    private <T extends Activity> T next(Class<T> type) {
        // A screen of the right type that is finishing, such as a sender closing, is skipped; the
        // wait lasts up to 30 s.
        until(() -> type.isInstance(run.current()) && !run.current().isFinishing(), 30000);
        return type.cast(run.current());
    }

    private Fragment dialog() {
        Fragment[] found = new Fragment[1];
        until(() -> {
            Activity a = run.current();
            found[0] = a instanceof FragmentActivity
                    ? ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_CHALLENGE_REQUEST") : null;
            // The fragment counts only once its view exists, since callers reach into getView() at
            // once.
            return found[0] != null && found[0].getView() != null;
        }, 20000);
        return found[0];
    }

    private int count(String path) {
        int n = 0;
        // Exact matches only, so one path is never counted for another that merely shares its
        // start.
        for (String p : server.seenPaths()) if (p.equals(path)) n++;
        return n;
    }

    /** Taps the first answer of each question as it shows, readable on screen, until the results are up. */
    private ChallengeGameResultsActivity playToResults() {
        until(() -> {
            Activity a = run.current();
            // Answer cells 0 and 3 are looked up only on the game screen; on any other screen cell
            // stays null and nothing is tapped.
            View cell = a instanceof GameChallengeActivity ? a.findViewById(R.id.cell_answer_0) : null;
            View last = cell != null ? a.findViewById(R.id.cell_answer_3) : null;
            TextView text = cell != null ? cell.findViewById(R.id.answer_text_view) : null;
            // A question is ready to answer when the first and last cells show and the first
            // answer has text.
            if (cell != null && cell.isShown() && last.isShown() && text.length() > 0) {
                // every answer's text shows whole while the question runs
                for (int id : new int[]{R.id.cell_answer_0, R.id.cell_answer_1, R.id.cell_answer_2, R.id.cell_answer_3}) {
                    AppRun.assertShown(a.findViewById(id).findViewById(R.id.answer_text_view));
                }
                long now = SystemClock.uptimeMillis();
                // ACTION_DOWN and ACTION_UP at the cell's point (1, 1), 10 ms apart, make a tap
                // the cell's touch handling receives.
                cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
            }
            // Each pass moves the main looper on by 80 ms of clock time, so timers and animations
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
            return a instanceof ChallengeGameResultsActivity;
        }, 60000);
        ChallengeGameResultsActivity results = (ChallengeGameResultsActivity) run.current();
        // More than three visible texts means the results screen has filled in its data.
        until(() -> AppRun.visibleTexts(results).size() > 3, 10000);
        return results;
    }

    private static View any(Activity activity, int id) {
        // Matches by id anywhere in the window, whether the view is shown or not.
        return first(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    private static View find(View root, String text) {
        // Matches only a shown TextView whose whole text equals the given string.
        return first(root, v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View first(View root, java.util.function.Predicate<View> wanted) {
        // Depth-first, root first and children in order; null when no view matches.
        if (wanted.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap lands on the nearest view that takes clicks. */
    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static boolean inList(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            // Any AdapterView or RecyclerView among the ancestors marks the view as sitting in a
            // list row.
            if (p instanceof android.widget.AdapterView || p instanceof android.support.v7.widget.RecyclerView) return true;
        }
        return false;
    }

    //endregion
}
