/*
 * Shows leaderboard users in a RecyclerView, where a null entry in the list stands for a loading
 * footer instead of a user. getItemViewType maps null entries to type 0 and users to type 1.
 * createHolder inflates the matching layout, and bindHolder fills a user row, starts the avatar
 * load and hides the row spinner once that load ends. Tapping a row's action icon passes the user
 * stored in the icon's tag to OnUserClickListener.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SoughtUsersListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * The empty list is replaced in the constructor by the caller's list. That list is stored as
     * is, not copied, so entries the caller adds are what getItemCount and bindHolder see.
     */
    private List<LeaderBoardUserResponse> users = new ArrayList<>();
    private OnUserClickListener listener;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SoughtUsersListAdapter(Context context, List<LeaderBoardUserResponse> data, OnUserClickListener listener) {
        this.context = context;
        this.users = data;
        this.listener = listener;
        // The inflater is fetched once here and reused for every holder created.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * viewType comes from getItemViewType, so a 1 gives the user row layout and a 0 gives the
     * loading layout with loadingHolder set.
     */
    public Holder createHolder(ViewGroup v, int viewType) {
        boolean loadingHolder = false;
        View rootView = null;

        // view type 1 is a user row, anything else the loading footer
        if (viewType == 1) {
            rootView = inflater.inflate(R.layout.item_users_search_list, v, false);
        } else {
            loadingHolder = true;
            rootView = inflater.inflate(R.layout.leaderboard_adapter_loading_view, v, false);
        }
        return new Holder(rootView, loadingHolder);
    }

    /**
     * position indexes users directly, so the list must not change between the count and type
     * queries and this bind without a notify.
     */
    public void bindHolder(Holder holder, int position) {
        final LeaderBoardUserResponse user = users.get(position);
        if (user != null) {
            holder.userName.setText(user.getProfile().getDisplayName());
            holder.position.setText(String.valueOf(user.getPosition()));
            holder.userAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.userAvatar.setOval(true);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The tag carries the bound user so that the click listener, set once per holder,
            // reports whichever user the recycled row shows now.
            holder.action.setTag(user);
            // The action icon is hidden when the row's user id equals the id of the profile loaded
            // from preferences, so the current user is not offered a challenge against themself.
            holder.action.setVisibility(user.getProfile().getUserId() == PreferencesController.get().loadProfile().getProfile().getUserId() ? View.GONE : View.VISIBLE);

            final Holder w = holder;
            // The placeholder drawable is passed as the fallback image, and both callbacks hide
            // the spinner, so it never stays visible after a load finishes or fails.
            ImageLoader.loadImageWithFallback(user.getProfile().getPhoto(), holder.userAvatar,
                    R.drawable.profile_placeholder, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            w.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            w.progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            // For the footer, the spinner is hidden when the null entry is the list's only entry.
            // For example, [null] shows no spinner, while [u1, u2, null] shows it below the users.
            holder.loadingProgressBar.setVisibility(users.size() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // null entries stand for the loading footer
        return users.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnUserClickListener {
        void onUserClick(LeaderBoardUserResponse user);
    }

    /**
     * One holder class serves both row kinds. User rows get their fields bound and the click
     * handler attached, while footer rows only look up loadingProgressBar, so the other group of
     * fields stays null for each kind.
     */
    protected class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.userName)
        TextView userName;
        @Bind(R.id.position)
        TextView position;
        @Bind(R.id.action)
        ImageView action;
        @Bind(R.id.iv_user_avatar)
        RoundedImageView userAvatar;
        @Bind(R.id.progressBar)
        GQProgressBar progressBar;

        View rootView;
        GQProgressBar loadingProgressBar;

        public Holder(View view, boolean loadingHolder) {
            super(view);
            rootView = view;
            if (!loadingHolder) {
                ButterKnife.bind(this, rootView);
                // The handler is attached once per holder, reads the tag at click time, and
                // ignores clicks on a view whose tag is still null.
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if(tag != null){
                            listener.onUserClick((LeaderBoardUserResponse) tag);
                        }
                    }
                });
            } else {
                // Footer holders skip ButterKnife, so this progress bar is found by id by hand.
                loadingProgressBar = (GQProgressBar) itemView.findViewById(R.id.loading_view_progress_bar);
            }
        }

    }
}
