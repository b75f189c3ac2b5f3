/*
 * Drawer header for guest users: it inflates its own layout into itself, starts with an oval
 * placeholder photo, and on setData shows a shortened name and loads the avatar, whose URL is
 * built from the profile's photo value by AvatarUrlHelper. All three constructors funnel into the
 * three-argument one, so inflation and the view lookups run however the view is created.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks.MenuListener;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;

@SuppressWarnings("unused")
public class GuestDrawerHeaderView extends LinearLayout {

    private MenuListener listener;

    private RoundedImageView photo;
    private GroupQuizzTextView username;


    public GuestDrawerHeaderView(Context context) {
        this(context, null, 0);
    }

    public GuestDrawerHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuestDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches drawer_header_guest to this LinearLayout; the findViewById calls below depend
        // on it.
        inflate(getContext(), R.layout.drawer_header_guest, this);

        photo = (RoundedImageView) findViewById(R.id.drawer_header_guest_photo);
        username = (GroupQuizzTextView) findViewById(R.id.drawer_header_guest_username);

        initPhoto();
    }

    private void initPhoto() {
        photo.setOval(true);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setImageResource(R.drawable.profile_placeholder);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void setData(UserProfile userProfile) {

        // A null profile leaves the header as it is, with the placeholder or the previous data.
        if (userProfile != null) {

            //If the name contains the guest label - show just the guest label
            String name = userProfile.getDisplayName().contains(getResources().getString(R.string.menu_header_guest)) ?
                    getResources().getString(R.string.menu_header_guest) :
                    userProfile.getDisplayName();

            // Example: with the label "Guest", "Guest 4521" is shown as "Guest" and "Player7" as
            // is; the label is read from resources, so the match uses the current locale's text.
            username.setText(name);

            //Set user photo
            ImageLoader.loadImageWithPlaceholder(getContext(),
                    AvatarUrlHelper.getAvatarUrl(userProfile.getPhoto()),
                    photo,
                    R.drawable.profile_placeholder);
        }
    }
}
