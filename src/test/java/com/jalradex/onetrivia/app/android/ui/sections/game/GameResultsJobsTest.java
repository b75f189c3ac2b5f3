/*
 * Plays one signed-in solo game from start to finish through AppRun, then checks the results
 * screen and the intent its share button starts. The helpers imported from GameJobsTest bring the
 * app to home as a returning guest, open a category lobby and play the questions. Between them,
 * the test signs in through the ivLoginFb view and starts a solo game from the lobby. run is the
 * one piece of shared state, and endProcess uses it afterwards to close this test's screens.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.UserSoloGameResultsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalradex.onetrivia.app.android.ui.sections.game.GameJobsTest.homeAsReturningGuest;
import static com.jalradex.onetrivia.app.android.ui.sections.game.GameJobsTest.openLobby;
import static com.jalradex.onetrivia.app.android.ui.sections.game.GameJobsTest.play;

/** The solo results and their share for a signed-in player, in a process of their own. */
@RunWith(RobolectricTestRunner.class)
public class GameResultsJobsTest {

    /**
     * Kept in a field so that endProcess can close the screens this test opened; it stays null if
     * homeAsReturningGuest throws, which the null check covers.
     */
    private AppRun run;

    @After
    public void endProcess() {
        if (run != null) run.closeScreens();
        // Runs whether or not run was ever set.
        AppRun.endProcess();
    }

    /** A signed-in player's solo results show their score from the server and their rank, and are shared. */
    @Test
    public void aSignedInPlayersSoloResultsShowTheScoreAndRankAndAreShared() {
        run = homeAsReturningGuest();
        run.current().findViewById(R.id.ivLoginFb).performClick();
        // The click alone is not the sign-in: the wait polls the app's own LoginManager, not the
        // Facebook one, for up to 20000 ms until the user counts as authorized.
        AppRun.waitFor(() -> LoginManager.getInstance().isUserLoggedInAsAuthorizedUser(), 20000);
        LobbyCategoryActivity lobby = openLobby(run, "Geography");
        // The lobby may not hold the solo button yet when it opens, so the test polls for the
        // button before clicking it.
        AppRun.waitFor(() -> lobby.findViewById(R.id.scoreboard_play_solo_button) != null, 20000);
        run.beforeReplies(() -> lobby.findViewById(R.id.scoreboard_play_solo_button).performClick());
        GameBaseActivity game = run.follow(GameBaseActivity.class, 20000, null);
        // The points list that play returns is summed below into the score the results screen must
        // show.
        List<Integer> points = play(run, game, 0, true, false, true, false, true);
        UserSoloGameResultsActivity results = run.follow(UserSoloGameResultsActivity.class, 20000, null);
        // The name comes from the stored profile, so the test does not hard-code which account the
        // sign-in produced.
        String name = PreferencesController.get().loadProfile().getProfile().getDisplayName();
        int total = 0;
        // For points 14, 0, 12, 0, 9 the total is 35, and the screen must then show "35".
        for (int p : points) total += p;
        String score = String.valueOf(total);
        // the player's name and the score the server kept, counted up on screen
        AppRun.waitFor(() -> {
            // Each poll moves the clock 100 ms forward so the count-up can advance; without it the
            // shown score may not reach the total within the wait.
            AppRun.advance(100);
            return AppRun.visibleTexts(results).contains(name) && AppRun.visibleTexts(results).contains(score);
        }, 10000);
        List<String> seen = AppRun.server().seenPaths();
        // The server must have been asked for match/getResults and for some path of the form
        // leaderboard/<anything>/my; the seen list is the failure message.
        assertTrue(seen.toString(), seen.contains("match/getResults") && seen.stream().anyMatch(p -> p.matches("leaderboard/.*/my")));

        // the toolbar's share: the text names the player and the category, with the link and the screenshot
        results.findViewById(R.id.iv_share_anim).performClick();
        // The click starts a chooser, and the real ACTION_SEND intent is the chooser's
        // EXTRA_INTENT, which is why it is unwrapped here.
        Intent chooser = shadowOf(results).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(text, text.startsWith(name) && text.contains("Geography") && text.contains("http://quizgame.example/"));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
