/*
 * RecyclerView adapter that shows one achievement icon per UserAchievementModel in the given list,
 * dimming the icon and showing a lock overlay when the status is NOT_RECEIVED. The list is held by
 * reference and read directly for both count and binding, so the caller must notify the adapter
 * after changing it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementStatus;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.AchievementViewHolder> {
    private static Logger logger = Logger.getLogger(AchievementsAdapter.class);

    private Context context;

    private List<UserAchievementModel> achievements;

    public AchievementsAdapter(Context context, List<UserAchievementModel> achievements) {
        this.context = context;
        this.achievements = achievements;
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.achievement_list_item, parent, false);
        return new AchievementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AchievementViewHolder holder, int position) {
        // A null entry still counts toward getItemCount but is left unbound, so the recycled
        // holder keeps whatever image and overlay it showed before.
        UserAchievementModel messageModel = achievements.get(position);
        if (messageModel != null) {

            ImageLoader.loadImageWithPlaceholder(context, messageModel.getAchievement().getImage(), holder.iconView, R.drawable.profile_placeholder);

            // Both branches set alpha and overlay visibility because holders are recycled, and a
            // received item could otherwise inherit the locked look of an earlier row.
            if (messageModel.getStatus() == UserAchievementStatus.NOT_RECEIVED) {
                holder.iconView.setAlpha(0.3f);
                holder.lockedOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setAlpha(1f);
                holder.lockedOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    /**
     * Looks up the two image views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class AchievementViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private ImageView lockedOverlay;

        public AchievementViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.img_achievement_icon);
            lockedOverlay = (ImageView) itemView.findViewById(R.id.img_locked_overlay);
        }
    }
}
