/*
 * Drawer header for signed-in users showing a photo, name, optional email and a leaderboard
 * position. All constructors reach the three-argument one, which inflates drawer_header_user into
 * this view, finds the children and wires the clickable layout. setData fills email, name and
 * photo from a profile, while the position, fed from MenuPresenter's results, and photo reloads
 * are set through their own methods.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

@SuppressWarnings("unused")
public class UserDrawerHeaderView extends LinearLayout implements View.OnClickListener {

    private static Logger LOG = Logger.getLogger(UserDrawerHeaderView.class);

    private LinearLayout layout;
    private RoundedImageView photo;
    private GroupQuizzTextView username;
    private GroupQuizzTextView level;
    private GroupQuizzTextView email;
    private FrameLayout switcher;

    /**
     * Also gates click handling: with no listener set, onClick does nothing, not even the
     * activated toggle.
     */
    private Listener listener;

    public UserDrawerHeaderView(Context context) {
        this(context, null, 0);
    }

    public UserDrawerHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.drawer_header_user, this);

        layout = (LinearLayout) findViewById(R.id.drawer_header_user_layout);
        photo = (RoundedImageView) findViewById(R.id.drawer_header_user_photo);
        username = (GroupQuizzTextView) findViewById(R.id.drawer_header_user_username);
        level = (GroupQuizzTextView) findViewById(R.id.drawer_header_user_level);
        email = (GroupQuizzTextView) findViewById(R.id.drawer_header_user_email);
        switcher = (FrameLayout) findViewById(R.id.drawer_header_switcher);

        initViews();
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {

            // The activated flag flips on every click, alternating from the layout's initial
            // state; the listener runs after the flip and can read it.
            if (v == layout) {
                v.setActivated(!v.isActivated());
                listener.onLayoutClick();
            }

        }
    }

    private void initViews() {
        photo.setOval(true);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.setOnClickListener(this);
    }

    public void setData(UserProfile userProfile) {

        if (userProfile != null) {

            // The email row is hidden with GONE when the email is null or empty, so it takes no
            // space.
            String emailString = userProfile.getEmail();

            //Email
            if (emailString != null && !emailString.isEmpty()) {
                email.setVisibility(View.VISIBLE);
                email.setText(emailString);
            } else {
                email.setVisibility(View.GONE);
            }

            // Name and photo are set even when the email is hidden; the photo value goes to the
            // loader unchanged.
            setUsername(userProfile.getDisplayName());
            setUserPhoto(userProfile.getPhoto());
        }
    }

    public void setLeaderboardPosition(int position) {

        LOG.verbose("Leaderboard pos: " + position);
        // 0 is displayed as "-" and any other value, e.g. 12, as "12"; MenuPresenter sends 0 when
        // the position could not be loaded.
        level.setText((position == 0) ? "-" : String.valueOf(position));
    }

    public void setUsername(String name) {
        username.setText(name);
    }

    public void setUserPhoto(String url) {
        ImageLoader.loadImageWithPlaceholder(getContext(),
                url,
                photo,
                R.drawable.profile_placeholder);
    }

    public void reloadUserPhoto(String url) {
        LOG.verbose("Reload user photo called!: " + url);
        // Uses the loader's no-cache call instead of loadImageWithPlaceholder, with the same
        // placeholder resource.
        ImageLoader.loadImageNoCache(getContext(), url, photo, R.drawable.profile_placeholder);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onLayoutClick();
    }
}
