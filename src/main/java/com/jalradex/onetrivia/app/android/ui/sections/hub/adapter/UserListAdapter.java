/*
 * Shows online users in a RecyclerView, one avatar and first name per row, and reports taps on a
 * real user back through UserClickListener with that user's profile id. A PlaceholderUserEntity
 * keeps its slot in the list but is bound invisible and ignores clicks. Each view holder stores
 * the entity it was last bound to, so its click handler reads that user rather than a position.
 * addUsers and addUser only append without notifying the adapter, while clearUsers empties the
 * list and notifies.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    public interface UserClickListener {
        void onUserClick(int userId);
    }

    /**
     * The backing list starts empty and is never replaced; it is only appended to or cleared.
     */
    private List<UserOnlineEntity> users = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private UserClickListener listener;

    public UserListAdapter(Context context, UserClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the row to the
        // parent itself.
        View root = inflater.inflate(R.layout.item_users_list, parent, false);
        return new UserViewHolder(root, listener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder userViewHolder, int i) {
        UserOnlineEntity user = users.get(i);
        // A null entry skips binding entirely, so the holder keeps its previous user, visibility,
        // name and image.
        if (user != null) {
            userViewHolder.user = user;
            // A placeholder is made INVISIBLE rather than GONE, so its row still takes up its
            // space in the list.
            if (user instanceof PlaceholderUserEntity) {
                userViewHolder.view.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is set back explicitly because a recycled holder may have been hidden
                // earlier while showing a placeholder.
                userViewHolder.view.setVisibility(View.VISIBLE);
                userViewHolder.avatar.setOval(true);
                userViewHolder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The same white is used for the avatar border and is also passed to the image
                // loader.
                int color = ContextCompat.getColor(context, android.R.color.white);
                userViewHolder.avatar.setBorderColor(color);

                UserProfile profile = user.getProfile();
                // Without a profile, the name text and the avatar image are left as they were.
                if (profile != null) {
                    String name = profile.getDisplayName();
                    // Only the first word of the display name is kept, so "first second" becomes
                    // "first"; a name without a space is shown whole.
                    if (name.contains(" ")) {
                        name = name.substring(0, name.indexOf(" "));
                    }
                    userViewHolder.nameView.setText(name);
                    String photoUrl = profile.getPhoto();
                    // The photo is loaded as a rounded image, with profile_placeholder passed for
                    // both drawable arguments and the white border color.
                    ImageLoader.loadRoundedImage(context, photoUrl, userViewHolder.avatar, R.drawable.profile_placeholder,
                            R.drawable.profile_placeholder, color);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes every entry, placeholders and null entries alike.
        return users == null ? 0 : users.size();
    }

    /**
     * A null list is ignored. Items are appended after the existing ones, duplicates included, and
     * the adapter is not notified here.
     */
    public void addUsers(List<UserOnlineEntity> users) {
        if (users != null) {
            this.users.addAll(users);
        }
    }

    /**
     * A null user is ignored, so null entries can reach the list only through addUsers.
     */
    public void addUser(UserOnlineEntity user) {
        if (user != null) {
            this.users.add(user);
        }
    }

    public void clearUsers() {
        this.users.clear();
        // Unlike the add methods, clearing notifies the RecyclerView so that old rows disappear at
        // once.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views plus the last bound entity, which onClick reads to decide whether to
     * report a tap.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;
        public UserClickListener listener;
        public RoundedImageView avatar;
        public GroupQuizzTextView nameView;
        public UserOnlineEntity user;

        public UserViewHolder(View view, UserClickListener listener) {
            super(view);
            this.view = view;
            this.listener = listener;
            this.avatar = (RoundedImageView) view.findViewById(R.id.ivUserAvatar);
            this.nameView = (GroupQuizzTextView) view.findViewById(R.id.tvUsername);
            // Only the avatar has this holder as its click listener; the animated overlay view
            // forwards its taps to the avatar.
            avatar.setOnClickListener(this);
            view.findViewById(R.id.iv_user_avatar_anim).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callOnClick runs the avatar's listener, which is this holder's onClick, so
                    // both views go through one check.
                    avatar.callOnClick();
                }
            });
        }

        @Override
        public void onClick(View view) {
            // A tap is dropped when the holder has not been bound yet, when the user has no
            // profile, or when the entry is a placeholder.
            if (user != null && user.getProfile() != null && !(user instanceof PlaceholderUserEntity)) {
                listener.onUserClick(user.getProfile().getUserId());
            }
        }
    }

    /**
     * Marker subclass with no members of its own; its type alone tells binding and click handling
     * to treat the slot as empty.
     */
    public static class PlaceholderUserEntity extends UserOnlineEntity {
    }
}
