/*
 * Acts as the license view for a presenter. It draws into three views the caller hands in rather
 * than inflating its own, and only keeps references to them.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.license.LicenseView2;

/**
 * Shows the lobby image's license in views the lobby already holds: the text, the list of
 * licenses and the panel around them. The panel is open while the presenter is loading (showing)
 * the license, and a tap on it closes it.
 */
public class LicenseInfoView implements LicenseView2 {

    private final TextView textView;
    private final RecyclerView listView;
    private final RelativeLayout rootView;

    public LicenseInfoView(Context context, TextView textView, RecyclerView listView,
                           RelativeLayout rootView) {
        this.textView = textView;
        this.listView = listView;
        this.rootView = rootView;
        // A tap anywhere on the panel goes through setLoading(false), which hides the panel the
        // same way the presenter would.
        rootView.setOnClickListener(v -> setLoading(false));
    }

    /**
     * A null text means there is nothing to show: a fixed message replaces it and the license
     * list is hidden.
     */
    @Override
    public void setLicenseText(SpannableString text, MovementMethod movementMethod) {
        if (text == null) {
            textView.setText(R.string.no_license_info);
            // Clearing the movement method drops any link handling left over from an earlier
            // license text.
            textView.setMovementMethod(null);
            listView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            // Without the movement method the link spans would not receive taps.
            textView.setMovementMethod(movementMethod);
            // The list is shown again here, since an earlier null text may have hidden it.
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        rootView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            // bringToFront raises the panel above its siblings in the parent, so other views do
            // not cover it while it is shown.
            rootView.bringToFront();
        }
    }
}
