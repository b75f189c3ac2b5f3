/*
 * Starts the app from its launcher with no sign-in and records each screen follow passes on the
 * way to home. It then checks that the tutorials were among those screens and that the start
 * called the allowed-domains, login and category paths.
 */
package com.jalradex.onetrivia.app.android;

import static org.junit.Assert.assertTrue;

import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher, shows the tutorials on the first run and rests on the home screen as a guest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void endProcess() {
        AppRun.endProcess();
    }

    @Test
    public void startsAsGuestOnTheHomeScreen() {
        AppRun.server();
        AppRun run = new AppRun();
        run.start(AppRun.launcherIntent());
        List<String> screens = new ArrayList<>();
        BaseSlideMenuActivity home = run.follow(BaseSlideMenuActivity.class, 60000, activity -> screens.add(activity.getClass().getSimpleName()));
        assertTrue(screens.toString(), screens.contains("TutorialsActivity"));
        // Waiting for category/get first gives the start time to make the other two calls before
        // they are checked.
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("category/get"), 20000);
        List<String> seen = AppRun.server().seenPaths();
        assertTrue(seen.toString(), seen.contains("domains/getAllowed"));
        assertTrue(seen.toString(), seen.contains("mobile/login"));
        assertTrue(home.getClass().getName(), home != null);
    }
}
