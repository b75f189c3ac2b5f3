/*
 * Hosts the tutorial screen that SplashActivity opens on first run: onCreate sets the tutorials
 * layout and puts a new TutorialFragment into its container.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.os.Bundle;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.base.tutorial.TutorialFragment;

public class TutorialsActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);

        replaceFragment(new TutorialFragment(), R.id.tutorial_container);
    }
}
