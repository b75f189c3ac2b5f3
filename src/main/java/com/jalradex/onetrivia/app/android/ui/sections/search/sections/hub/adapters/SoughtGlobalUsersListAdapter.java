/*
 * Lists user search results in a RecyclerView, where a null entry in the list stands for a loading
 * footer row rather than a user. getItemViewType chooses footer or row from that null check,
 * createHolder inflates the matching layout, and Holder binds either the row widgets or only the
 * footer spinner. bindViewHolder then fills a row from the user's profile and decides whether its
 * action icon shows. The list given to the constructor is kept by reference, not copied, so
 * changes to it reach this adapter once it is notified. The action icon carries the bound user as
 * its tag, and a tap hands that user to the listener.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SoughtGlobalUsersListAdapter extends RecyclerView.Adapter {

    /**
     * View type returned for a null entry; createHolder inflates the loading view for it.
     */
    private static final int LOADING_FOOTER = 0;
    private static final int LIST_ITEM = 1;

    private LayoutInflater inflater;
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so sizes and lookups always
     * read the caller's list.
     */
    private List<LeaderBoardUserResponse> users = new ArrayList<>();
    /**
     * Ids of users whose action icon may be shown; updateActionVisibility checks membership with
     * contains.
     */
    private List<Integer> userIds;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnActionClickListener listener;

    public SoughtGlobalUsersListAdapter(Context context, List<LeaderBoardUserResponse> users,
                                        List<Integer> userIds, OnActionClickListener listener) {
        this.context = context;
        this.users = users;
        this.userIds = userIds;
        this.listener = listener;
        // The inflater is fetched once here and reused for every holder createHolder makes.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Any view type other than LIST_ITEM produces a footer holder, so only LIST_ITEM inflates the
     * full row layout.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        boolean isProgressBar = false;

        if (viewType == LIST_ITEM) {
            itemView = inflater.inflate(R.layout.search_users_list_item, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.leaderboard_adapter_loading_view, parent, false);
            isProgressBar = true;
        }

        return new Holder(itemView, isProgressBar);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to Holder always holds.
        bindViewHolder(((Holder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindViewHolder(final Holder holder, int position) {
        // A null entry at this position means the holder is a footer, and only its
        // loadingProgressBar is non-null.
        final LeaderBoardUserResponse userResponse = users.get(position);

        if (userResponse != null) {
            holder.userName.setText(userResponse.getProfile().getDisplayName());
            holder.position.setText(String.valueOf(userResponse.getPosition()));
            holder.points.setText(String.valueOf(userResponse.getPoints()));
            holder.userAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.userAvatar.setOval(true);
            // The avatar spinner stays visible until the image load reports success or error, or until it is hidden because there is no photo.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.action.setTag(userResponse);

            // The logged-in user's own row hides the action icon; updateActionVisibility below
            // sets the final visibility again.
            if (userResponse.getProfile().getUserId() == PreferencesController.get().loadProfile().getProfile().getUserId()) {
                holder.action.setVisibility(View.GONE);
            } else {
                holder.action.setVisibility(View.VISIBLE);
            }

            // TextUtils.isEmpty treats both null and an empty string as no photo, which takes the
            // placeholder branch.
            if (!TextUtils.isEmpty(userResponse.getProfile().getPhoto())) {
                ImageLoader.loadImageWithFallback(userResponse.getProfile().getPhoto(), holder.userAvatar,
                        R.drawable.profile_placeholder, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                                holder.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        });
            } else {
                ImageLoader.loadResourceImage(context, R.drawable.profile_placeholder, holder.userAvatar);
                holder.progressBar.setVisibility(View.GONE);
            }

            // Runs last and overrides the visibility set above: the icon ends up visible only when
            // the user's id is in userIds and is not the logged-in user's id. Example: with
            // userIds [7, 9] and own id 9, user 7 shows the icon while users 9 and 12 hide it.
            updateActionVisibility(holder, userResponse);
        } else {
            // When the footer is the list's only entry (size 1, no users loaded), its spinner is
            // hidden; with users above it, the spinner shows.
            holder.loadingProgressBar.setVisibility(users.size() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the entry is null, so the footer can sit at any
        // position.
        return users.get(position) == null ? LOADING_FOOTER : LIST_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes the null footer entry when one is present.
        return users.size();
    }

    private void updateActionVisibility(Holder holder, LeaderBoardUserResponse userResponse) {
        if (userIds.contains(userResponse.getProfile().getUserId()) &&
                userResponse.getProfile().getUserId() != PreferencesController.get().loadProfile().getProfile().getUserId()) {
            holder.action.setTag(userResponse);
            holder.action.setVisibility(View.VISIBLE);
        } else {
            holder.action.setVisibility(View.GONE);
        }
    }

    protected class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.search_root_layout)
        LinearLayout rootLayout;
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
        @Bind(R.id.points)
        GroupQuizzTextView points;
        View rootView;
        /**
         * Set only in footer holders; null in row holders.
         */
        GQProgressBar loadingProgressBar;

        public Holder(View row, boolean isProgressBar) {
            super(row);
            rootView = row;

            if (!isProgressBar) {
                ButterKnife.bind(this, rootView);

                // The listener is created once per holder and reads the tag at click time, so it
                // always reports the user the holder was last bound to.
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();

                        // An action icon that was never tagged with a user ignores taps.
                        if (tag != null) {
                            if (listener != null) {
                                listener.onActionClick((LeaderBoardUserResponse) tag);
                            }
                        }
                    }
                });
            } else {
                loadingProgressBar = (GQProgressBar) row.findViewById(R.id.loading_view_progress_bar);
            }
        }
    }

    /**
     * Receives the user whose action icon was tapped.
     */
    public interface OnActionClickListener {

        void onActionClick(LeaderBoardUserResponse leaderBoardUserResponse);
    }
}
