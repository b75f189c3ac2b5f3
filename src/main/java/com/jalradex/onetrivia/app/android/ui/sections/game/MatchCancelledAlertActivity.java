/*
 * Shows the match-cancelled message on the splash loading layout and closes itself two seconds
 * after each start, ignoring the back button meanwhile.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class MatchCancelledAlertActivity extends ToolbarActivity {

    @Bind(R.id.status_text_view) GroupQuizzTextView matchCancelledTextView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_loading);
        ButterKnife.bind(this);

        matchCancelledTextView.setText(R.string.error_match_cancelled);
    }

    @Override protected void onStart() {
        super.onStart();
        Handler handler = new Handler(Looper.getMainLooper());
        // A new delayed finish is posted on the main looper at every onStart. The handler is not
        // kept, so the post is never cancelled here.
        handler.postDelayed(this::closeAlert, 2000L);
    }

    /**
     * Empty, so back presses are ignored while the alert shows.
     */
    @Override public void onBackPressed() {}

    final void closeAlert() { finish(); }

}
