/*
 * A title bar with a share button and a separate animated share view, both reporting to a single
 * ShareListener. Taps on the animated view reach onAnimClicked through ShareToolbarClickListener.
 * The class's own onClick reacts only when the view passed to it is shareButton. hideShareViews
 * hides both share views together.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ShareToolbar extends RelativeLayout implements View.OnClickListener {

    private TextView titleTextView;
    private ImageView shareButton;
    private ImageView shareAnimView;

    public interface ShareListener {
        void onShare();
    }

    Logger logger = Logger.forClass(getClass());
    private ShareListener listener;

    public ShareToolbar(Context context) {
        super(context);
        inflate(getContext(), R.layout.toolbar_share, this);
        titleTextView = (GroupQuizzTextView) findViewById(R.id.toolbar_share_title);
        shareButton = (ImageView) findViewById(R.id.toolbar_share_button);
        shareAnimView = (ImageView) findViewById(R.id.iv_share_anim);

        setupAnimClick();
    }

    private void setupAnimClick() {
        // Looks up iv_share_anim again rather than using shareAnimView, but it is the same view.
        findViewById(R.id.iv_share_anim).setOnClickListener(ShareToolbarClickListener.create(this));
    }

    /**
     * Ignores the tap when no listener is set.
     */
    void onAnimClicked(View view) {
        if (listener != null) {
            listener.onShare();
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void hideShareViews() {
        shareButton.setVisibility(GONE);
        shareAnimView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The identity check stops any other view using this listener from triggering a share.
        if (listener != null && v == shareButton) {
            listener.onShare();
        }
    }
}
