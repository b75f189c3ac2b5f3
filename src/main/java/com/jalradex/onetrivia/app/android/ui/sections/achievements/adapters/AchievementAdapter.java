/*
 * Shows a list of achievements where each item has a two-page swipeable detail area, a share
 * button, a close button and an optional horizontal row of friends. The caller supplies the
 * achievement list, a showShare flag and two listeners. onBindViewHolder builds a fresh
 * DetailsPagerAdapter and, when friends are present, a fresh FriendsAdapter for each bind. Share
 * clicks pass the item's root layout and model to ShareListener and then log an analytics event.
 * Close clicks and clicks on the animated close image both end in CloseListener with the bound
 * position.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.view_pager_indicator.CirclePageIndicator;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.StableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder> {

    private boolean showShare;
    private Context context;
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list
     * reference, and item count and lookups read that list directly.
     */
    private List<UserAchievementModel> achievements = new ArrayList<>();
    private ShareListener shareListener;
    private CloseListener closeListener;

    public AchievementAdapter(Context context, @NonNull List<UserAchievementModel> achievements, boolean showShare, ShareListener shareListener, CloseListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
        this.shareListener = shareListener;
        this.achievements = achievements;
        this.showShare = showShare;
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_achievement_details_item, parent, false);
        AchievementViewHolder holder = new AchievementViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AchievementViewHolder holder, int position) {
        UserAchievementModel model = achievements.get(position);

        // Each bind makes a new pager adapter for this model, so a recycled holder never shows the
        // previous achievement's pages.
        DetailsPagerAdapter pagerAdapter = new DetailsPagerAdapter(context, model);
        holder.achievementDetailsPager.setAdapter(pagerAdapter);
        holder.pageIndicator.setViewPager(holder.achievementDetailsPager);
        // Returns to the title page so a recycled holder does not stay on the description page.
        holder.achievementDetailsPager.setCurrentItem(0);

        // Achievements with status NOT_RECEIVED get no share button; every other status shows it.
        holder.buttonShare.setVisibility(model.getStatus() == UserAchievementStatus.NOT_RECEIVED ? View.GONE : View.VISIBLE);
        // The same button is labelled share when showShare is true and comment otherwise; both
        // labels trigger onShareClick.
        holder.buttonShare.setText(showShare ? R.string.share : R.string.comment);
        // The listener keeps the position passed to this bind and passes it on at click time.
        holder.buttonShare.setOnClickListener((v) -> {
            onShareClick(holder, position, v);
        });
        holder.buttonCloseDialog.setOnClickListener((v) -> {
            onCloseClick(position, v);
        });

        bindFriends(holder, position);
    }

    /**
     * Passes the item's root layout as the view to share, not the clicked button, then logs the
     * analytics event after the listener returns.
     */
    void onShareClick(AchievementViewHolder holder, int position, View v) {
        shareListener.onShare(holder.layoutRoot, achievements.get(position));
        FlurryAgent.logEvent("share_achievement_user");
    }

    /**
     * Only the position reaches the listener; the clicked view is not used.
     */
    private void onCloseClick(int position, View v) {
        closeListener.onClose(position);
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    /**
     * A null or empty friend list hides both the divider and the list; otherwise both are shown
     * and the list gets a new horizontal adapter and layout manager on each bind.
     */
    private void bindFriends(AchievementViewHolder holder, int position) {
        UserAchievementModel model = achievements.get(position);
        List<UserProfile> friends = model.getFriends();
        if (friends != null && !friends.isEmpty()) {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.friendsListView.setVisibility(View.VISIBLE);
            FriendsAdapter friendsAdapter = new FriendsAdapter(context, model.getFriends());
            holder.friendsListView.setAdapter(friendsAdapter);
            StableLinearLayoutManager layoutManager = new StableLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.friendsListView.setLayoutManager(layoutManager);
        } else {
            holder.dividerView.setVisibility(View.GONE);
            holder.friendsListView.setVisibility(View.GONE);
        }
    }

    public static class AchievementViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_root)
        RelativeLayout layoutRoot;
        @Bind(R.id.achievements_details_pager)
        ViewPager achievementDetailsPager;
        @Bind(R.id.achievements_details_pager_indicator)
        CirclePageIndicator pageIndicator;
        @Bind(R.id.btn_close_dialog_anim)
        ImageView btnCloseAnim;
        @Bind(R.id.btn_share)
        GroupQuizzButton buttonShare;
        @Bind(R.id.btn_close_dialog)
        ImageButton buttonCloseDialog;
        @Bind(R.id.achievement_divider)
        View dividerView;
        @Bind(R.id.friends_list_view)
        RecyclerView friendsListView;

        /**
         * Binding must come first, because btnCloseAnim is null until ButterKnife fills the
         * fields.
         */
        public AchievementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnCloseAnim.setOnClickListener(AchievementViewHolder.this::performClose);
        }

        /**
         * Forwards to the close button's click listener, so both controls reach the same
         * onCloseClick with the position from the latest bind.
         */
        void performClose(View view) {
            buttonCloseDialog.callOnClick();
        }
    }

    public interface ShareListener {
        void onShare(View view, UserAchievementModel model);
    }

    public interface CloseListener {
        void onClose(int position);
    }
}
