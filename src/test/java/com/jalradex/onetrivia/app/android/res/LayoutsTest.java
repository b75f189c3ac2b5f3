/*
 * Lists every XML file in the module's layout folder, resolves each by file name to its layout id
 * and inflates it into a throwaway FrameLayout of an AppCompatActivity carrying the app's theme.
 * Layouts holding a fragment are skipped, and failures are collected rather than thrown so a
 * single run reports every broken layout at once.
 */
package com.jalradex.onetrivia.app.android.res;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout of the app (src/main/res/layout) inflates with the app's theme; a layout that holds a
 * fragment is inflated by its screen (the home screen's drawer: StartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @After
    public void endProcess() {
        AppRun.endProcess();
    }

    @Test
    public void everyLayoutInflates() throws IOException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // Theme attributes referenced by the layouts resolve against AppTheme, not the activity's
        // default.
        host.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(host);
        List<String> failed = new ArrayList<>();
        int count = 0;
        // A path relative to the working directory, so the test must run from the module root;
        // listFiles returns null if the folder is missing.
        for (File file : new File("src/main/res/layout").listFiles()) {
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (xml.contains("<fragment")) continue;
            String name = file.getName().replace(".xml", "");
            try {
                // getIdentifier returns 0 for an unknown name, and inflating 0 throws, which is
                // caught below as a failure.
                int id = host.getResources().getIdentifier(name, "layout", host.getPackageName());
                // A <merge> root must attach to a parent when inflated, so attachToRoot is true
                // exactly for those files.
                inflater.inflate(id, new FrameLayout(host), xml.contains("<merge"));
                count++;
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // The message lists every failed layout with its exception.
        assertEquals(failed.toString(), 0, failed.size());
        System.out.println(count + " layouts inflated");
    }
}
