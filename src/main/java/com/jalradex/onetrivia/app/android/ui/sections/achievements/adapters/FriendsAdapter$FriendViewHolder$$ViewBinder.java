/*
 * Copies the three views of a friend list item, the root layout, the user picture and the name
 * text, into the FriendViewHolder fields, casting each to the field's declared type. unbind clears
 * the same three fields.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class FriendsAdapter$FriendViewHolder$$ViewBinder<T extends FriendsAdapter.FriendViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused across the three lookups.
        View view;
        // The lookup treats the id as mandatory, and the field description is used to report which
        // field was being bound.
        view = finder.findRequiredView(source, R.id.friend_item_root_view, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.friend_item_root_view, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.userpic_image_view, "field 'userpicImageView'");
        target.userpicImageView = finder.castView(view, R.id.userpic_image_view, "field 'userpicImageView'");
        view = finder.findRequiredView(source, R.id.user_full_name_text_view, "field 'usernameTextView'");
        target.usernameTextView = finder.castView(view, R.id.user_full_name_text_view, "field 'usernameTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set.
        target.rootView = null;
        target.userpicImageView = null;
        target.usernameTextView = null;
    }
}
