/*
 * RecyclerView adapter for a strip of users. A real user's row shows an avatar, first name and
 * level, a SoloPlayUserEntity gets a play-solo button, and a PlaceholderUserEntity gets an
 * invisible slot. All rows come from one list, which the constructor may take from the caller and
 * which addUsers, addUser and clearUsers change. Each holder remembers the entity it last showed,
 * and clicks on the avatar or its overlay send that user's id to the UserClickListener given at
 * construction.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChallengeUsersAdapter extends RecyclerView.Adapter<ChallengeUsersAdapter.ChallengeUserHolder> {
    private ChallengeUserHolder.UserClickListener listener;
    private Logger logger = Logger.create(getClass());
    private Context context;
    /**
     * Starts empty so the adapter works when the constructor gets null; a non-null caller list is
     * kept as the same object, so later additions and clears also change the caller's list.
     */
    private List<UserOnlineEntity> entities = new ArrayList<>();

    /**
     * Marker subtypes: only their class decides how bindUser draws the row.
     */
    public static class SoloPlayUserEntity extends UserOnlineEntity { }

    public static class PlaceholderUserEntity extends UserOnlineEntity { }

    //region Instantiation
    public ChallengeUsersAdapter(Context context, List<UserOnlineEntity> entities, ChallengeUserHolder.UserClickListener listener) {
        this.context = context;
        this.listener = listener;
        if (entities != null) {
            this.entities = entities;
        }
    }

    @Override
    public ChallengeUsersAdapter.ChallengeUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChallengeUsersAdapter.ChallengeUserHolder holder, int position) {
        bindUser(holder, position);
    }


    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public ChallengeUserHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's root params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_filter_list_item, parent, false);
        return new ChallengeUserHolder(view, listener);
    }

    //endregion

    //region data manipulation
    public void bindUser(ChallengeUserHolder holder, int position) {
        UserOnlineEntity entity = entities.get(position);
        // A null entry returns early, leaving the recycled row showing whatever it last held.
        if (entity == null) return;

        // Stored on the holder so a later click reads the user that is currently shown.
        holder.entity = entity;
        holder.avatar.setOval(true);
        holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int borderColor = context.getResources().getColor(android.R.color.white);
        holder.avatar.setBorderColor(borderColor);

        if (entity instanceof SoloPlayUserEntity) {
            holder.rootView.setVisibility(View.VISIBLE);
            // Cancels any pending Glide load first, so a recycled row's earlier photo cannot land
            // on top of the play-solo icon.
            Glide.clear(holder.avatar);
            holder.levelView.setText("");
            holder.nameView.setText(context.getString(R.string.play_solo));
            holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_play));
        } else if (entity instanceof PlaceholderUserEntity) {
            // INVISIBLE rather than GONE keeps the slot's space in the strip; the old texts stay
            // but are hidden.
            holder.rootView.setVisibility(View.INVISIBLE);
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
            String format = context.getResources().getString(R.string.challenge_strip_level);
            holder.levelView.setText(String.format(format, entity.getLevel()));
            UserProfile profile = entity.getProfile();
            // With no profile, name and avatar keep whatever the recycled row last displayed.
            if (profile != null) {
                String displayName = profile.getDisplayName();
                // Keeps only the text before the first space, e.g. "Quiz Master" becomes "Quiz"; a
                // name without a space is shown whole, and a leading space gives an empty name.
                String firstDisplayName = displayName.contains(" ") ? displayName.substring(0, displayName.indexOf(" ")) : displayName;
                holder.nameView.setText(firstDisplayName);
                String photo = profile.getPhoto();
                ImageLoader.loadCircularImage(context, photo, holder.avatar, R.drawable.profile_placeholder, R.drawable.profile_placeholder);
            }
        }
    }

    public void addUsers(List<UserOnlineEntity> users) {
        if (users == null) return;

        // Null input is ignored; otherwise it appends and redraws the whole list.
        entities.addAll(users);
        notifyDataSetChanged();
    }

    public void addUser(UserOnlineEntity entity) {
        if (entity == null) return;

        // Unlike addUsers this does not notify the RecyclerView, so the caller has to call a
        // notify method for the new row to appear.
        entities.add(entity);
    }

    public void clearUsers() {
        entities.clear();
        notifyDataSetChanged();
    }
    //endregion

    public static class ChallengeUserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public GroupQuizzTextView levelView;
        public GroupQuizzTextView nameView;
        public RoundedImageView avatar;

        /**
         * Set on each bind; stays null until the first bind.
         */
        public UserOnlineEntity entity;
        public UserClickListener listener;

        public ChallengeUserHolder(View rootView, UserClickListener listener) {
            super(rootView);
            this.listener = listener;
            this.rootView = rootView;

            avatar = (RoundedImageView) rootView.findViewById(R.id.iv_user_avatar);
            nameView = (GroupQuizzTextView) rootView.findViewById(R.id.tv_username);
            levelView = (GroupQuizzTextView) rootView.findViewById(R.id.tv_user_level);

            // Only the avatar handles clicks directly; the overlay forwards its clicks through
            // callOnClick, so both reach onClick below with the avatar as the view.
            avatar.setOnClickListener(this);
            rootView.findViewById(R.id.iv_user_avatar_anim).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    avatar.callOnClick();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The instanceof check matches the avatar, the only view routed here. Placeholder rows
            // and entries without a profile are ignored, and a solo-play entry is reported only if
            // getProfile returns non-null.
            if (v instanceof RoundedImageView) {
                if (entity != null
                        && !(entity instanceof PlaceholderUserEntity)
                        && entity.getProfile() != null) {
                    listener.onUserClicked(entity.getProfile().getUserId());
                }
            }
        }

        /**
         * Receives the id returned by the clicked user's profile getUserId.
         */
        public interface UserClickListener {
            void onUserClicked(int id);
        }
    }
}
