/*
 * Shows a list of friends, each item having a rounded picture and a display name.
 * onCreateViewHolder inflates one fixed layout and lets ButterKnife fill the holder fields.
 * onBindViewHolder sets the name, makes the picture oval and center-cropped, and loads the
 * friend's photo into it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.FriendViewHolder> {

    private Context context;
    /**
     * Held as given, so getItemCount and binding read the caller's list directly.
     */
    private List<UserProfile> friends;

    public FriendsAdapter(Context context, List<UserProfile> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        UserProfile friend = friends.get(position);
        // A null entry skips all binding, so the holder keeps whatever it showed before.
        if (friend != null) {
            holder.usernameTextView.setText(friend.getDisplayName());
            holder.userpicImageView.setOval(true);
            holder.userpicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same placeholder drawable is passed in both resource slots of the loader.
            ImageLoader.loadCircularImage(context, friend.getPhoto(), holder.userpicImageView, R.drawable.profile_placeholder, R.drawable.profile_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        // AchievementAdapter creates this adapter only for a non-null, non-empty list.
        return friends.size();
    }

    /**
     * Every item uses this one layout, whatever the view type.
     */
    @LayoutRes
    private int getItemLayoutId() {
        return R.layout.facebook_friend_list_item;
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.friend_item_root_view)
        LinearLayout rootView;
        @Bind(R.id.userpic_image_view)
        RoundedImageView userpicImageView;
        @Bind(R.id.user_full_name_text_view)
        GroupQuizzTextView usernameTextView;

        FriendViewHolder(View itemView) {
            super(itemView);
            // Fills the holder's fields from the item view before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
