/*
 * Shows an update-required screen whose description names the app and whose button opens the store
 * through IntentLauncher.openPlayStore. Unlike the other blocking screens here, back is passed on
 * to the default handling.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.constants.Font;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public class UpdateRequiredActivity extends ToolbarActivity implements View.OnClickListener {
    @Bind(R.id.update_button) GroupQuizzButton buttonUpdate;
    @Bind(R.id.update_required_label) GroupQuizzTextView updateLabelTextView;
    @Bind(R.id.update_required_description) GroupQuizzTextView updateDescriptionTextView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_required);
        ButterKnife.bind(this);

        // setFontStyle belongs to the custom text view, so the label must stay a
        // GroupQuizzTextView.
        updateLabelTextView.setFontStyle(Font.SEMIBOLD);
        // The app name fills the description string's format argument, so the string resource
        // needs a placeholder for it.
        updateDescriptionTextView.setText(getString(R.string.update_required_description, getResources().getString(R.string.app_name)));
        buttonUpdate.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        if (view == buttonUpdate) {
            openUpdateStore();
        }
    }

    private void openUpdateStore() {
        IntentLauncher.openPlayStore(this);
    }

    @Override public void onBackPressed() {
        // Only calls super, so back follows the parent class's handling.
        super.onBackPressed();
    }
}
