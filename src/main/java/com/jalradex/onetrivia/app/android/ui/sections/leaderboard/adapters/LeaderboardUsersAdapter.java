/*
 * Backs the leaderboard RecyclerView with a list of user responses in which a null entry stands
 * for a loading row at the head or tail. getItemViewType maps null entries to type 0 and users to
 * type 1, createHolder inflates the matching layout, and bindViewHolder fills only user rows.
 * showLoadingNext and showLoadingPrev insert the null entry and hideLoadingItem removes it. The
 * list is held by reference, so these changes reach the caller's list too. Taps on a name, avatar
 * or share icon go out through UserClickListener and ShareCallback.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.PaginableState;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.UserClickListener;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;

import java.util.List;

public class LeaderboardUsersAdapter extends RecyclerView.Adapter {

    com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger logger = com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger.forClass(getClass());


    /**
     * Receives the row's response when its share icon is tapped; only rows whose user id is in
     * shareableUserIds show that icon.
     */
    public interface ShareCallback {

        void onShare(LeaderBoardUserResponse user);

    }

    private Context context;

    private List<LeaderBoardUserResponse> responses;


    /**
     * Only its profile's user id is used: that row is highlighted and, for guests, gets the guest
     * name and placeholder avatar. Until setCurrentUser is called, no row is highlighted.
     */
    private LeaderBoardUserResponse currentUser;

    private View selectedView;

    private UserClickListener userClickListener;

    private ShareCallback shareCallback;

    /**
     * When null, bindShareButton returns without touching the icon.
     */
    private List<Integer> shareableUserIds;

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the adapter,
     * and that thread must have one.
     */
    private Handler handler;

    private PaginableState loadingState = PaginableState.LOADING_NONE;

    public LeaderboardUsersAdapter(Context context, List<LeaderBoardUserResponse> responses,
                                   List<Integer> shareableUserIds, UserClickListener userClickListener, ShareCallback shareActionCallback) {
        this.context = context;
        this.userClickListener = userClickListener;
        this.shareCallback = shareActionCallback;
        this.responses = responses;
        this.shareableUserIds = shareableUserIds;
        handler = new Handler();
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Type 1 is a user row; any other type, which getItemViewType gives as 0, gets the loading
        // layout in a HeaderHolder.
        if (viewType == 1) {
            View view = inflateUserView(parent);
            holder = new UserViewHolder(view);
        } else {
            View view = inflateLoadingView(parent);
            holder = new HeaderHolder(view);
        }

        return holder;
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int pos) {
        LeaderBoardUserResponse user = responses.get(pos);
        if (user == null || !(viewHolder instanceof UserViewHolder)) { // if it is loading item return, so we don't want to change UI
            return;
        }
        // -1 stands for no current user; the highlight check further down also requires a positive
        // id.
        int myId = -1;
        if (currentUser !=null && currentUser.getProfile() != null) {
            myId = currentUser.getProfile().getUserId();
        }
        final UserViewHolder holder = (UserViewHolder) viewHolder;
        // The real name is shown unless the viewer is a guest and this row is their own, in which
        // case the guest label is shown.
        if (LoginManager.getInstance().isUserLoggedInAsAuthorizedUser() || myId != user.getProfile().getUserId()) {
            holder.nameView.setText(user.getProfile().getDisplayName());
        } else {
            holder.nameView.setText(context.getString(R.string.drawer_guest));
        }
        // Both views carry the user id under the R.id.layout key; the click handlers cast it back
        // to Integer.
        holder.layout.setTag(R.id.layout, user.getProfile().getUserId());
        holder.nameView.setTag(R.id.layout, user.getProfile().getUserId());
        holder.positionView.setText(String.valueOf(user.getPosition()));
        holder.pointsView.setText(String.valueOf(user.getPoints()));
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUserNameClick(v);
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarClick(v);
            }
        });
        if (!LoginManager.getInstance().isUserLoggedInAsAuthorizedUser() && myId == user.getProfile().getUserId()) {
            // show only the placeholder avatar for the current user when logged in as guest.
            holder.avatar.setImageResource(R.drawable.profile_placeholder);
        } else {
            String profileUrl = AvatarUrlHelper.getAvatarUrl(user.getProfile().getPhoto(), myId, user.getProfile().getUserId());
            if (!TextUtils.isEmpty(profileUrl)) {
                // The spinner shows only while an image loads and is hidden whether the load
                // succeeds or fails; an empty URL leaves the avatar and spinner as they were.
                holder.avatarProgress.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithFallback(profileUrl, holder.avatar,R.drawable.profile_placeholder, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.avatarProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.avatarProgress.setVisibility(View.GONE);
                    }
                });
            }
        }
        // Both branches set a background, so a recycled row does not keep the highlight;
        // selectedView records the current user's row layout.
        if (myId > 0 && myId == user.getProfile().getUserId()) {
            selectedView = holder.layout;
            holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.leaderboard_item_selected));
        } else {
            holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.leaderboard_item));
        }
        bindShareButton(holder, user);
    }

    private void handleUserNameClick(View view) {
        if (userClickListener != null) {
            // Reads back the user id that bindViewHolder stored as a tag.
            userClickListener.onUserNameClicked((Integer) view.getTag(R.id.layout));
        }
    }

    private void handleAvatarClick(View view) {
        if (userClickListener != null) {
            userClickListener.onAvatarClicked((Integer) view.getTag(R.id.layout));
        }
    }

    private void bindShareButton(UserViewHolder viewHolder, final LeaderBoardUserResponse userResponse) {
        // Rows without a response or profile are skipped the same way.
        if (shareableUserIds == null || userResponse == null || userResponse.getProfile() == null) {
            return;
        }
        // contains() compares with equals, so the autoboxed profile id matches a listed Integer by
        // value.
        if (shareableUserIds.contains(userResponse.getProfile().getUserId())) {
            viewHolder.actionView.setTag(R.id.action, userResponse);
            viewHolder.actionView.setVisibility(View.VISIBLE);
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick(userResponse, v);
                }
            });
        } else {
            viewHolder.actionView.setVisibility(View.GONE);
        }
    }

    private void onShareClick(LeaderBoardUserResponse user, View view) {

        logger.debug("on share click, shareActionCallback != null: " + (shareCallback != null) + ", user: " + user);
        if (shareCallback != null) {
            shareCallback.onShare(user);
        }
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives 0 (loading row); a user, or a position past the end, gives 1. For
        // example, with [null, A, B], position 0 gives 0 and positions 1 and 2 give 1.
        return responses.size() > position && responses.get(position) == null ? 0 : 1;
    }

    public View inflateUserView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard_list_item, parent, false);
    }

    public View inflateLoadingView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard_adapter_loading_view, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to BaseViewHolder holds.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderHolder extends BaseViewHolder {

        /**
         * Filled by ButterKnife.bind in the constructor through the matching ViewBinder.
         */
        @Bind(R.id.loading_view)
        LinearLayout root;

        @Bind(R.id.loading_view_progress_bar)
        GQProgressBar progressBar;


        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up its child views once per inflated row so each bind can reuse them; the oval,
     * center-cropped avatar style is set here once rather than on every bind.
     */
    public class UserViewHolder extends BaseViewHolder {
        GroupQuizzTextView positionView;
        RelativeLayout layout;
        GQProgressBar avatarProgress;
        RoundedImageView avatar;
        GroupQuizzTextView nameView;
        ImageView actionView;
        GroupQuizzTextView pointsView;

        public UserViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            positionView = (GroupQuizzTextView) itemView.findViewById(R.id.position);
            avatarProgress = (GQProgressBar) itemView.findViewById(R.id.progressBar);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_user_avatar);
            nameView = (GroupQuizzTextView) itemView.findViewById(R.id.userName);
            actionView = (ImageView) itemView.findViewById(R.id.action);
            pointsView = (GroupQuizzTextView) itemView.findViewById(R.id.points);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setOval(true);
        }

        public RelativeLayout getLayout() {
            return layout;
        }
    }

    /**
     * Set loading next page. It means lisdview add null value to the end of it, to show user that now loading.
     * After loading response is added we don't want to have this item
     */
    public void showLoadingNext() {
        // The trailing null makes getItemCount one larger and makes getItemViewType report 0 for
        // the last position.
        responses.add(null);
        loadingState = PaginableState.LOADING_NEXT;
        // The notification is posted to the handler rather than made directly, so it runs on a
        // later loop pass after the caller returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Set loading prev page. It means lisdview add null value to the start of it, to show user that now loading.
     * After loading response is added we don't want to have this item
     */
    public void showLoadingPrev() {
        // The null goes to index 0 and shifts every user one position down.
        responses.add(0, null);
        loadingState = PaginableState.LOADING_PREV;
    }

    /**
     * If we have null value, it means we have first or last element of list as a loading item
     * So we just remove it from the head or tail of the list
     */
    public void hideLoadingItem() {
        if (responses == null || responses.isEmpty()) {
            return;
        }
        // Checks the head before the tail and removes at most one entry. For example, [null, A,
        // null] becomes [A, null], and [null] becomes empty. With no null at either end, nothing
        // changes and loadingState keeps its value.
        if (responses.get(0) == null) {
            responses.remove(0);
        } else if (responses.get(responses.size() - 1) == null) {
            responses.remove(responses.size() - 1);
        } else {
            return;
        }
        loadingState = PaginableState.LOADING_NONE;
    }

    public void setCurrentUser(LeaderBoardUserResponse currentUser) {
        // Rows already bound are not refreshed; their highlight and guest display change only when
        // they are bound again.
        this.currentUser = currentUser;
    }

}
