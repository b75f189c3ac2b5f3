/*
 * Makes the window full screen with no title in onCreate. Then, in onPostCreate, it looks up
 * R.id.toolbar, passes it to setupToolbar with false, and hides the support action bar.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;

/**
 * Full-screen activity without a title whose custom {@link Toolbar}, if present, is set up
 * and the support action bar hidden. It can also store the current orientation mode and
 * apply it.
 */
public class ToolbarActivity extends BaseLogicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is set, so subclasses
        // must call setContentView only after this super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The setup is skipped when the layout has no R.id.toolbar view or there is no support
        // action bar.
        if (toolbar != null && getSupportActionBar() != null) {
            setupToolbar(toolbar, false);
            getSupportActionBar().hide();
        }
    }

    protected void applyTransitionAnimation() {
        // A portrait-only configuration stores portrait regardless of how the device is held;
        // otherwise the current orientation is stored. Both branches write the preference before
        // calling setupOrientation.
        if (!DeviceUtils.PortraitOnlyConfig.isPortraitOnly(this)) {
            boolean isPortrait = DeviceUtils.isPortrait(this);
            PreferencesController.get().setPortraitOrientationMode(isPortrait);
            setupOrientation();
        } else {
            PreferencesController.get().setPortraitOrientationMode(true);
            setupOrientation();
        }
    }
}
