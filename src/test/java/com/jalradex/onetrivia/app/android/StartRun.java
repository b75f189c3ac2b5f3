/*
 * Runs the app from its launcher intent to the home screen, printing each screen's class and
 * visible texts and saving a PNG of each one. show is the callback follow invokes for every screen
 * on the way, and it is also called for the first and the final screen. Once home is reached, the
 * run waits for category/get so the last shot shows loaded content, then prints every path the
 * server saw.
 */
package com.jalradex.onetrivia.app.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, start.sh): boots the app as Android does, from its Application and
 * launcher activity, against the game-server stand-in, follows every screen it opens until the home
 * screen, and prints each with its texts; screens are saved as PNG files under target/screens.
 * Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /**
     * Numbers the PNG files in the order screens were shown, so the first file name starts with
     * 1-.
     */
    private int shot;

    @Test
    public void start() {
        AppRun.server();
        AppRun run = new AppRun();
        show(run.start(AppRun.launcherIntent()));
        run.follow(BaseSlideMenuActivity.class, 60000, this::show);
        AppRun.waitFor(() -> AppRun.server().seenPaths().contains("category/get"), 20000);
        show(run.current());
        System.out.println("server calls: " + AppRun.server().seenPaths());
    }

    private void show(Activity activity) {
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + AppRun.visibleTexts(activity));
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size and createBitmap would throw on it, so such a
        // screen is printed but not saved.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
