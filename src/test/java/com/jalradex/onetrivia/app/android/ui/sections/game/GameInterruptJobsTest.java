/*
 * Covers two ways a match ends without finishing, against the test server: the guest leaves while
 * the match is still loading, and the app keeps a match id that the next launch must fail. Both
 * are checked by counting the match/fail requests the server saw before and after. The second is
 * also checked through the interrupted match ids kept in preferences.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import static com.jalradex.onetrivia.app.android.ui.sections.game.GameJobsTest.count;
import static com.jalradex.onetrivia.app.android.ui.sections.game.GameJobsTest.homeAsReturningGuest;
import static com.jalradex.onetrivia.app.android.ui.sections.game.GameJobsTest.openLobby;
import static org.junit.Assert.assertTrue;

import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.ui.activities.SplashLoadingActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving a match, and the interrupted-match cleanup at the next login (a process of its own: it leaves a match behind). */
@RunWith(RobolectricTestRunner.class)
public class GameInterruptJobsTest {

    /**
     * Set by the test so the teardown can close whatever screens it left open; stays null only if
     * starting the app throws first.
     */
    private AppRun run;

    @After
    public void endProcess() {
        if (run != null) run.closeScreens();
        // GameManager.get() gives an instance the next test would also see, so the
        // failed-on-loading flag goes back to false here.
        GameManager.get().setFailedOnLoading(false);
        AppRun.endProcess();
    }

    @Test
    public void aMatchLeftDuringLoadingIsFailedAndAnInterruptedOneAtTheNextLogin() {
        run = homeAsReturningGuest();
        LobbyCategoryActivity lobby = openLobby(run, "Geography");
        int fails = count("match/fail");
        // The server object's lock is held across the click, the loading-screen check and the
        // leave, so these steps form one block against any code that synchronizes on the same
        // server.
        synchronized (AppRun.server()) {
            run.beforeReplies(() -> lobby.findViewById(R.id.gameplay_play_solo_guest).performClick());
            assertTrue(String.valueOf(run.current()), run.current() instanceof SplashLoadingActivity);
            run.leave();
        }
        // Exactly one match/fail more than before the click: the match left on the loading screen
        // is failed once.
        AppRun.waitFor(() -> count("match/fail") == fails + 1, 10000);

        // a game the process loses: the app kept its match id, and the next login fails it
        run.beforeReplies(() -> lobby.findViewById(R.id.gameplay_play_solo_guest).performClick());
        run.follow(GameBaseActivity.class, 20000, null);
        // Reaching the game screen leaves the match id in the interrupted list, and no leave
        // follows, so it is still there at the relaunch.
        assertTrue(!PreferencesController.get().loadInterruptedMatchIds().isEmpty());
        int failedBefore = count("match/fail");
        // A fresh launcher start stands for the next login: home must come up, a new match/fail
        // must follow, and the interrupted ids must then be empty.
        run.start(AppRun.launcherIntent());
        run.follow(BaseSlideMenuActivity.class, 30000, null);
        AppRun.waitFor(() -> count("match/fail") > failedBefore, 10000);
        assertTrue(PreferencesController.get().loadInterruptedMatchIds().isEmpty());
    }

}
