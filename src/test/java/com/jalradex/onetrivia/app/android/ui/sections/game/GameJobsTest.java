/*
 * Plays the app end to end under Robolectric against the AppRun test server. Each test starts from
 * a launch, reaches a match, and taps answers and power-ups as a person would. It then checks what
 * the screens show, what was spoken and which server paths were hit. The public static helpers are
 * shared with the interrupt tests. play, offered and crossed read the active match from
 * GameManager to know which answer is right, and every wait advances the clock while polling so
 * scheduled work keeps running.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.CheatType;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpState;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpsPresenter;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpsView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalance;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;
import com.jalradex.onetrivia.app.android.ui.activities.TutorialsActivity;
import com.jalradex.onetrivia.app.android.ui.activities.SplashLoadingActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.NewTextAnswersView;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.FirstGameLoadingActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.GuestSoloGameResultsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The trial game, the solo game, power-ups, the guest's results, the invitation and its count, and the loading overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {

    /**
     * Kept so the teardown can close the screens of whichever test ran.
     */
    private AppRun run;

    @After
    public void endProcess() {
        if (run != null) run.closeScreens();
        // what the process kept in memory goes with it
        GameManager.get().setFailedOnLoading(false);
        // The invitation tests change the current level in the category, so it goes back to 0
        // along with the loading flag.
        GameManager.get().setCurrentLevelInCategory(0);
        AppRun.endProcess();
    }

    /**
     * Five answers go right, wrong, right, wrong, wrong; the results must show their summed
     * points, and one match/publish per answer is expected besides playSingle and getResults.
     */
    @Test
    public void soloGameFromTheLobbyScoresOnTheDeviceAndShowsTheResults() {
        run = homeAsReturningGuest();
        LobbyCategoryActivity lobby = openLobby(run, "Geography");
        int published = count("match/publish");
        List<String> screens = new ArrayList<>();
        run.beforeReplies(() -> lobby.findViewById(R.id.gameplay_play_solo_guest).performClick());
        // The screen the click lands on is listed first, and follow's callback adds the screens it
        // reports on the way to the game; the list must include the loading splash.
        screens.add(run.current().getClass().getSimpleName());
        GameBaseActivity game = run.follow(GameBaseActivity.class, 20000, a -> screens.add(a.getClass().getSimpleName()));
        // Taken before play so the spoken-text check can look for the first question's text.
        String question = GameManager.get().getActiveMatch().getQuestions().get(0).getQuestion().getQuestionText();
        List<Integer> points = play(run, game, 0, true, false, true, false, false);
        GuestSoloGameResultsActivity results = run.follow(GuestSoloGameResultsActivity.class, 20000, null);
        // the score worked out on the device: a right answer its question's points and the seconds left, a wrong one none
        assertTrue(points.toString(), points.get(0) > 10 && points.get(2) > 10 && points.get(1) == 0 && points.get(3) == 0 && points.get(4) == 0);
        // Summed into a final local so the lambda below can use it; e.g. points 20, 0, 18, 0, 0
        // give 38, which must appear as a visible text.
        int sum = 0;
        for (int p : points) sum += p;
        final int total = sum;
        // the results show it once their header image has loaded
        AppRun.waitFor(() -> {
            AppRun.advance(200);
            return AppRun.visibleTexts(results).contains(String.valueOf(total));
        }, 20000);
        assertTrue(screens.toString(), screens.contains("SplashLoadingActivity"));
        List<String> seen = AppRun.server().seenPaths();
        // count, not contains, is used for publish, since each answer's request adds its own entry
        // to seenPaths.
        assertTrue(seen.toString(), seen.contains("match/playSingle") && count("match/publish") == published + 5 && seen.contains("match/getResults"));
        // the question, its answers and the results (after the results sound from the assets) were read out
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.contains(question) && spoken.get(spoken.size() - 1).contains(String.valueOf(total)));
    }

    /**
     * No games-played count is saved before this launch, unlike homeAsReturningGuest, and this
     * guest starts at the tutorials.
     */
    @Test
    public void aNewGuestIsSentIntoTheTrialGameWhereTheBombIsFree() {
        AppRun.server();
        run = new AppRun();
        AppRun.speechEngineReady();
        run.start(AppRun.launcherIntent());
        // a new guest's first run: the tutorials, closed, then home
        run.follow(TutorialsActivity.class, 30000, null).findViewById(R.id.tutorial_close_button).performClick();
        // nextIs only peeks at the queued intent, so this waits until home has been asked for
        // without taking that intent off the queue.
        AppRun.waitFor(() -> nextIs(BaseSlideMenuActivity.class), 30000);
        // An empty action still goes through beforeReplies; after it the current screen must be
        // the first-game loading screen.
        run.beforeReplies(() -> { });
        assertTrue(String.valueOf(run.current()), run.current() instanceof FirstGameLoadingActivity);
        // Each poll moves the clock 500 ms until the game screen's intent is queued.
        AppRun.waitFor(() -> {
            AppRun.advance(500);
            return nextIs(GameBaseActivity.class);
        }, 20000);
        GameBaseActivity game = run.follow(GameBaseActivity.class, 10000, null);
        List<String> seen = AppRun.server().seenPaths();
        assertTrue(seen.toString(), seen.contains("match/firstGamePlay") && seen.contains("match/firstGameSettings"));
        // there the bomb is free: nothing is bought
        int purchases = count("shop/items/purchase");
        offered(game, R.id.btn_activate_bomb, 0).performClick();
        assertBombTookWrongAnswersOnly(game);
        // A second of clock is let run so a purchase sent after the click would still be counted.
        AppRun.advance(1000);
        assertEquals(purchases, count("shop/items/purchase"));
    }

    /**
     * Bomb on the first question, second chance on the second, joker on the third; coins read
     * before the bomb must drop by the three in-game prices, with three purchases and three uses.
     */
    @Test
    public void powerUpsBoughtWithCoinsStrikeWrongAnswersGiveASecondChanceAndAnswerRight() {
        run = homeAsReturningGuest();
        LobbyCategoryActivity lobby = openLobby(run, "Geography");
        int bought = count("shop/items/purchase");
        int used = count("shop/items/use");
        run.beforeReplies(() -> lobby.findViewById(R.id.gameplay_play_solo_guest).performClick());
        GameBaseActivity game = run.follow(GameBaseActivity.class, 20000, null);
        View bomb = offered(game, R.id.btn_activate_bomb, 0);
        long coins = PreferencesController.get().loadUserCoinsBalance();
        bomb.performClick();
        assertBombTookWrongAnswersOnly(game);
        List<Integer> points = play(run, game, 0, true);
        // with the second chance a wrong answer leaves the question open for the right one
        offered(game, R.id.btn_activate_second_chance, 1).performClick();
        int wrong = pick(1, false);
        touch(answers(game).findViewById(CELLS[wrong]));
        AppRun.advance(300);
        // Only the tapped wrong answer is struck, so the question is still open when play then
        // taps the right one.
        assertEquals(java.util.Collections.singletonList(wrong), crossed(game, 1));
        points.addAll(play(run, game, 1, true));
        // the joker gives the right answer
        offered(game, R.id.btn_activate_skip, 2).performClick();
        // The joker answers on its own, so the test only waits for the points to appear.
        AppRun.waitFor(() -> shownPoints(game) != null, 10000);
        points.add(shownPoints(game));
        assertTrue(points.toString(), points.get(0) > 10 && points.get(1) > 10 && points.get(2) > 10);
        // each was bought with coins, then used in this match
        java.util.HashMap<String, ShopItem> shop = PreferencesController.get().loadAvailableShopItems();
        long spent = shop.get("APP_GAME_BOMB").getInGamePrice() + shop.get("APP_GAME_DOUBLE_CHANCE").getInGamePrice()
                + shop.get("APP_GAME_JOKER").getInGamePrice();
        // The use count and the stored balance are polled together, e.g. 500 coins with prices 50,
        // 60 and 70 must end at 320.
        AppRun.waitFor(() -> count("shop/items/use") == used + 3 && PreferencesController.get().loadUserCoinsBalance() == coins - spent, 10000);
        assertEquals(bought + 3, count("shop/items/purchase"));
    }

    /**
     * Drives PowerUpsPresenter directly with a recording view instead of the screen's buttons,
     * using the second question of the active match.
     */
    @Test
    public void aPowerUpIsRefusedWhenTheBalanceDoesNotCoverItsPrice() {
        run = homeAsReturningGuest();
        LobbyCategoryActivity lobby = openLobby(run, "Geography");
        run.beforeReplies(() -> lobby.findViewById(R.id.gameplay_play_solo_guest).performClick());
        GameBaseActivity game = run.follow(GameBaseActivity.class, 20000, null);

        // with fewer coins than any price, the buttons are off and nothing is bought
        UserBalance balance = new UserBalance();
        balance.setAmount(10L);
        PreferencesController.get().saveUserBalance(balance);
        // Slots 0, 1 and 2 take the bomb, double-chance and joker flags the presenter passes to
        // setCheatButtons.
        boolean[] enabled = new boolean[3];
        PowerUpsView view = new PowerUpsView() {
            public void showHiddenAnswers(List<Integer> hiddenAnswers) { }
            public void setCheatButtons(boolean bomb, boolean doubleChance, boolean joker) {
                enabled[0] = bomb;
                enabled[1] = doubleChance;
                enabled[2] = joker;
            }
            public void showDoubleChance() { }
            public void showCheatConfirmed() { }
            public void showJoker() { }
            public void showBomb() { }
        };
        PowerUpsPresenter presenter = new PowerUpsPresenter(game, view, new PowerUpState(game, view),
                GameManager.get().getActiveMatch().getQuestions().get(1));
        presenter.updateCheatButtons();
        assertTrue(!enabled[0] && !enabled[1] && !enabled[2]);
        int purchases = count("shop/items/purchase");
        // A joker is asked for despite the off buttons; a second of clock later the purchase count
        // must be unchanged.
        presenter.useCheat(CheatType.JOKER);
        AppRun.advance(1000);
        assertEquals(purchases, count("shop/items/purchase"));
    }

    /**
     * Works on the counters directly with no match played; it first waits until the invitation for
     * game 3 has loaded, so a null for game 2 cannot come from data not yet loaded.
     */
    @Test
    public void theInvitationComesAfterTheGamesWithALevelUpTheCodeCounts() {
        run = homeAsReturningGuest();
        AppRun.waitFor(() -> GameManager.get().getInvitationForGame(3) != null, 10000);
        // The level is set to 0 first, so each updateLvlUpGamesCountIfExist call below is measured
        // against that level.
        GameManager.get().setCurrentLevelInCategory(0);
        PreferencesController.get().updateGamesWithLevelUpCount();
        PreferencesController.get().updateGamesWithLevelUpCount();
        // the trial game's level-up is not counted
        GameManager.get().updateLvlUpGamesCountIfExist(1);
        assertEquals(2, PreferencesController.get().getGamesWithLevelUpCount());
        assertEquals(null, GameManager.get().getInvitationForGame(2));
        PreferencesController.get().updateGamesPlayedCount();
        // a game without a level-up is not counted, one with a level-up brings the data's third
        GameManager.get().updateLvlUpGamesCountIfExist(1);
        assertEquals(2, PreferencesController.get().getGamesWithLevelUpCount());
        GameManager.get().updateLvlUpGamesCountIfExist(2);
        assertEquals(3, PreferencesController.get().getGamesWithLevelUpCount());
        assertEquals("Enjoying the game?", GameManager.get().getInvitationForGame(3).getTitle());
    }

    /**
     * A full five-answer match for a guest with two counted level-up games must open the
     * invitation before the results; tapping Later then goes on to the guest results.
     */
    @Test
    public void aGuestIsInvitedAfterTheGamesWithALevelUpTheCodeCountsAndLaterSeesTheResults() {
        run = homeAsReturningGuest();
        AppRun.waitFor(() -> GameManager.get().getInvitationForGame(3) != null, 10000);
        // two earlier games raised the guest's level, as the app counts after each game
        PreferencesController.get().updateGamesWithLevelUpCount();
        PreferencesController.get().updateGamesWithLevelUpCount();
        // the lobby can't load the guest's level (this device's guest may have played before): the game's level is a rise
        AppRun.server().answerNext("leaderboard/category/my", 1, "<html>offline</html>");
        LobbyCategoryActivity lobby = openLobby(run, "Geography");
        run.beforeReplies(() -> lobby.findViewById(R.id.gameplay_play_solo_guest).performClick());
        play(run, run.follow(GameBaseActivity.class, 20000, null), 0, true, true, true, true, true);
        InvitationActivity invitation = run.follow(InvitationActivity.class, 20000, null);
        assertTrue(AppRun.visibleTexts(invitation).toString(), AppRun.visibleTexts(invitation).containsAll(java.util.Arrays.asList(
                "Sign in to keep your points and challenge friends.", "Sign in", "Later")));
        AppRun.tapText(invitation.getWindow().getDecorView(), "Later");
        run.follow(GuestSoloGameResultsActivity.class, 20000, null);
    }

    // region helpers

    private static boolean nextIs(Class<? extends Activity> type) {
        // peekNextStartedActivity shows the intent Robolectric recorded as the next started
        // activity without removing it; true only when its component names exactly the given
        // class.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
    }

    /**
     * Counts exact matches of path among the server's seen requests; e.g. five publishes raise
     * count("match/publish") by five, which is why tests take a count first and compare the rise.
     */
    public static int count(String path) {
        int n = 0;
        for (String seen : AppRun.server().seenPaths()) if (seen.equals(path)) n++;
        return n;
    }

    /** A guest who has played before starts the app and rests on the home screen. */
    public static AppRun homeAsReturningGuest() {
        AppRun.server();
        AppRun run = new AppRun();
        AppRun.speechEngineReady();
        // Saving a played game before the launch sets this guest apart from the new one, who lands
        // on the tutorials instead of home.
        PreferencesController.get().updateGamesPlayedCount();
        run.start(AppRun.launcherIntent());
        run.follow(BaseSlideMenuActivity.class, 30000, null);
        return run;
    }

    public static LobbyCategoryActivity openLobby(AppRun run, String category) {
        // Waits for a visible text equal to the category name, then climbs from it to the ancestor
        // sitting directly in the RecyclerView, the whole list item, and clicks that.
        AppRun.waitFor(() -> find(run.current().getWindow().getDecorView(), category) != null, 20000);
        View item = find(run.current().getWindow().getDecorView(), category);
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) item = (View) item.getParent();
        item.performClick();
        return run.follow(LobbyCategoryActivity.class, 20000, null);
    }

    /**
     * Indexed by the answer positions pick returns, so the answer at position k is tapped through
     * CELLS[k].
     */
    private static final int[] CELLS = {R.id.cell_answer_0, R.id.cell_answer_1, R.id.cell_answer_2, R.id.cell_answer_3};

    private static List<MatchAnswer> options(int question) {
        return GameManager.get().getActiveMatch().getQuestions().get(question).getMatchAnswers();
    }

    private static int pick(int question, boolean right) {
        List<MatchAnswer> options = options(question);
        // First answer whose correctness equals right, e.g. with answers wrong, right, wrong,
        // wrong, pick(q, true) is 1 and pick(q, false) is 0; -1 when none matches.
        for (int k = 0; k < options.size(); k++) if (options.get(k).isCorrect() == right) return k;
        return -1;
    }

    /**
     * Plays the game on screen from the given question, tapping the right answer or a wrong one as
     * the list says, and returns the points the game showed for each question.
     */
    static List<Integer> play(AppRun run, GameBaseActivity game, int from, boolean... right) {
        List<Integer> points = new ArrayList<>();
        for (int i = 0; i < right.length; i++) {
            final int cell = CELLS[pick(from + i, right[i])];
            // The text of the question's first answer; it tells that this question's answers, not
            // the previous ones, are on screen.
            final String question = options(from + i).get(0).getAnswer().getText();
            AppRun.waitFor(() -> {
                AppRun.advance(100);
                NewTextAnswersView v = answers(game);
                // a person taps an answer they can read, once the question shows: each answer seen whole
                if (v != null && findAny(v, question) != null && findAny(v, question).isShown()) {
                    for (int each : CELLS) AppRun.assertShown(v.findViewById(each).findViewById(R.id.answer_text_view));
                    // The tap is sent on every poll where the answers are readable, until the
                    // points appear.
                    touch(v.findViewById(cell));
                }
                // Done once a points text such as +24 is visible while this question's answers are
                // still found; that value is the question's result.
                return v != null && findAny(v, question) != null && shownPoints(game) != null;
            }, 20000);
            points.add(shownPoints(game));
        }
        return points;
    }

    /** The power-up's button once the question's answers and power-ups are shown and it is on; a person sees it whole. */
    private static View offered(GameBaseActivity game, int button, int question) {
        // Same marker as in play: the given question's first answer text shows that this question
        // is up.
        String answer = options(question).get(0).getAnswer().getText();
        AppRun.waitFor(() -> {
            AppRun.advance(100);
            View b = game.findViewById(button);
            return b != null && b.isEnabled() && b.isShown() && answers(game) != null && findAny(answers(game), answer) != null;
        }, 20000);
        // the power-up with its price, seen whole
        android.view.ViewGroup b = game.findViewById(button);
        AppRun.assertShown(b);
        for (int i = 0; i < b.getChildCount(); i++) if (b.getChildAt(i).isShown()) AppRun.assertShown(b.getChildAt(i));
        return b;
    }

    /** The question's answers that are struck out on screen. */
    private static List<Integer> crossed(GameBaseActivity game, int question) {
        List<Integer> crossed = new ArrayList<>();
        // Indices follow the match's answer order; each answer's TextView is found by its text
        // whether visible or not, and a set strike-through paint flag counts as crossed out.
        for (int k = 0; k < options(question).size(); k++) {
            TextView text = (TextView) findAny(answers(game), options(question).get(k).getAnswer().getText());
            if ((text.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0) crossed.add(k);
        }
        return crossed;
    }

    private static void assertBombTookWrongAnswersOnly(GameBaseActivity game) {
        // Lets 300 ms of scheduled work run before reading the screen; the bomb must then have
        // struck exactly two answers, none of them the right one.
        AppRun.advance(300);
        List<Integer> removed = crossed(game, 0);
        assertEquals(removed.toString(), 2, removed.size());
        for (int k : removed) assertTrue(removed.toString(), !options(0).get(k).isCorrect());
    }

    private static void touch(View cell) {
        // A down and an up 10 ms apart at (1,1) inside the cell, so the view's own touch handling
        // runs as for a finger tap, unlike performClick.
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Integer shownPoints(Activity activity) {
        // First visible text of the form +digits, e.g. "+27" gives 27; null while none is shown,
        // which callers read as not yet scored.
        for (String text : AppRun.visibleTexts(activity)) if (text.matches("\\+\\d+")) return Integer.valueOf(text.substring(1));
        return null;
    }

    private static NewTextAnswersView answers(Activity activity) {
        // Climbs from the first answer cell to the enclosing NewTextAnswersView; null if the cell
        // is absent or no ancestor is one.
        View cell = activity.findViewById(R.id.cell_answer_0);
        while (cell != null && !(cell instanceof NewTextAnswersView)) cell = cell.getParent() instanceof View ? (View) cell.getParent() : null;
        return (NewTextAnswersView) cell;
    }

    private static View findAny(View root, String text) {
        // Depth-first search for a TextView with exactly this text, visible or not; the first
        // match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findAny(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        // Like findAny, but a view that is not VISIBLE is skipped with its whole subtree, so only
        // texts a person could see are matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // endregion
}
