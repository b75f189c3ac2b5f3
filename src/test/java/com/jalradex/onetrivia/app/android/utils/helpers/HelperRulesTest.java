/*
 * Tests the small helpers the larger jobs rest on: PasswordHasher, Md5Utils, ScoreCalculator and
 * the extras IntentLauncher gives the screens it starts. The last case boots the whole app from
 * its launcher intent against AppRun's server and reads the text the started screens show.
 * GameManager's active match is shared state. The score case sets it, and endProcess clears it
 * before ending the process so the next test does not start with it.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateInputPassActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;
import com.jalradex.onetrivia.app.android.utils.helpers.crypto.Md5Utils;
import com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher;
import com.jalradex.onetrivia.app.android.utils.helpers.score.ScoreCalculator;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: the password hash, the game queue names, the score, the screens' extras. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @After
    public void endProcess() {
        GameManager.get().saveActiveMatch(null);
        AppRun.endProcess();
    }

    @Test
    public void passwordHashIsStableAndDiffersPerPassword() {
        String hash = PasswordHasher.hash("correct horse");
        // The same input must hash the same twice, a change to the last letter alone must change
        // the hash, and the plain text must not appear in the result.
        assertEquals(hash, PasswordHasher.hash("correct horse"));
        assertNotEquals(hash, PasswordHasher.hash("correct horsf"));
        assertFalse(hash.contains("horse"));
    }

    /** md5("userId_matchId") in lower-case hex, leading zeros kept, as the server names the queues. */
    @Test
    public void queueNamesAreMd5OfUserAndMatch() {
        // Each input is the user id and the match id joined by an underscore, so 12 and 345 become
        // "12_345"; the second expected value begins with 0, which checks that leading zeros are
        // kept.
        assertEquals("6b83041297adc8878fd802840cd460ec", Md5Utils.md5(12 + "_" + 345));
        assertEquals("08220aaabb5a52ae73322074011458e8", Md5Utils.md5(15 + "_" + 100));
    }

    @Test
    public void scoreIsPointsPlusSecondsLeftWhenRightAndSoloWinIsAPerfectGame() {
        // A right answer worth 10 with 4 seconds left scores 10 + 4 = 14, a wrong one scores 0
        // whatever the time, and -1 seconds adds nothing, leaving 10.
        assertEquals(14, ScoreCalculator.calculate(true, 10, 4));
        assertEquals(0, ScoreCalculator.calculate(false, 10, 4));
        assertEquals(10, ScoreCalculator.calculate(true, 10, -1));

        Match match = new Match();
        // isWinner is checked against the active match, so a three-question match is saved first:
        // 3 correct answers win and 2 do not.
        match.setQuestions(Arrays.asList(new MatchQuestion(), new MatchQuestion(), new MatchQuestion()));
        GameManager.get().saveActiveMatch(match);
        PlayerMatchSummary summary = new PlayerMatchSummary();
        summary.setTotalCorrectAnswers(3);
        assertTrue(ScoreCalculator.isWinner(summary));
        summary.setTotalCorrectAnswers(2);
        assertFalse(ScoreCalculator.isWinner(summary));
    }

    @Test
    public void launchedScreensReadTheirExtras() {
        // Called before the launch; its return value is unused.
        AppRun.server();
        AppRun run = new AppRun();
        run.start(AppRun.launcherIntent());
        // The first screen gets up to 60000 ms, three times the wait of the later follows.
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 60000, null);
        // The lobby is opened only once category 2 has loaded, and the test expects that category
        // to show as "Geography".
        AppRun.waitFor(() -> Container.getInstance().getCategoriesManipulationHelper().getCategoryById(2) != null, 20000);

        // Only the id 2 is passed, so "Geography" on screen shows that the lobby read the id and
        // looked the category up.
        IntentLauncher.startLobbyCategoryActivity(home, true, 2, null);
        LobbyCategoryActivity lobby = run.follow(LobbyCategoryActivity.class, 20000, null);
        assertTrue(AppRun.visibleTexts(lobby).toString(), AppRun.visibleTexts(lobby).contains("Geography"));

        IntentLauncher.startPasswordInput(lobby, "ann@example.com", true, false);
        CorporateInputPassActivity password = run.follow(CorporateInputPassActivity.class, 20000, null);
        // Uses contains on each text rather than equals, since the address may appear inside a
        // longer line.
        assertTrue(AppRun.visibleTexts(password).toString(),
                AppRun.visibleTexts(password).stream().anyMatch(text -> text.contains("ann@example.com")));
    }
}
