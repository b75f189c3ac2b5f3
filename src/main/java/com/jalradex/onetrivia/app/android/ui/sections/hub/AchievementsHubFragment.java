/*
 * Shows the signed-in user's achievements in a horizontal list, fetched once each time the view is
 * created. The response is split by AchievementFilter into two groups: the filter(..., true) group
 * goes first in the list and the filter(..., false) group follows. The size of the first group is
 * kept in achievementCount and sent to the tab listener as the title for index 2.
 * scrollToNewAchievements later uses that count to scroll past the first group. setListener has to
 * be called before the request succeeds, because onSuccess calls the listener without a null
 * check.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.AchievementResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.requests.achievements.GetUserAchievementsRequest;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.achievements.filter.AchievementFilter;
import com.jalradex.onetrivia.app.android.ui.sections.profile.adapters.AchievementsAdapter;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchievementsHubFragment extends PermissionBaseFragment {

    private RecyclerView recyclerView;
    private List<UserAchievementModel> achievements;
    private AchievementsAdapter adapter;

    /**
     * Size of the first filtered group. It stays 0 until a successful response arrives, and while
     * it is 0 scrollToNewAchievements does nothing.
     */
    private int achievementCount;
    /**
     * Delay in milliseconds between jumping back to the start of the list and starting the smooth
     * scroll.
     */
    private final int scrollDelay = 200;
    private TabTitleListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_hub_achievements, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerViewHubAchievements);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getLogicActivity(), LinearLayoutManager.HORIZONTAL, false);

        // Starts empty. Items are only appended after the request returns, and then the adapter is
        // notified.
        achievements = new ArrayList<>();
        adapter = new AchievementsAdapter(getLogicActivity(), achievements);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // A tap opens the details dialog for just the tapped achievement, using the current
        // profile's display name.
        ItemClickSupport.attach(recyclerView).setOnItemClickListener((parentView, position, itemView) -> {
            String me = PreferencesController.get().loadProfile().getProfile().getDisplayName();
            DialogHelper.showAchievementDetails(getLogicActivity(),
                    Arrays.asList(achievements.get(position)), me, true, null);
        });

        loadAchievements();
    }

    private void loadAchievements() {
        UserParams params = new UserParams();
        params.setUserId(PreferencesController.get().loadProfile().getProfile().getUserId());
        new GetUserAchievementsRequest(params, new Callback<AchievementResponse>() {
            @Override
            public void onSuccess(@NonNull AchievementResponse response) {
                // The response must have the success flag set and a non-null list; in any other
                // case the list is hidden.
                if (response.getSuccess() && response.getResponse() != null) {
                    List<UserAchievementModel> achievementList = response.getResponse();
                    logger.info("Achievements received successfully: " + achievementList);
                    List<UserAchievementModel> newAchievements = AchievementFilter.getInstance().filter(achievementList, true);
                    achievementCount = newAchievements.size();
                    achievements.addAll(newAchievements);
                    // Appending the first group before the second means positions 0 to
                    // achievementCount - 1 always hold the first group, which the scroll offset
                    // relies on.
                    achievements.addAll(AchievementFilter.getInstance().filter(achievementList, false));
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    // A null listener here would throw.
                    listener.onTitleChanged(2, String.valueOf(newAchievements.size()));
                } else {
                    logger.error("Could not retrieve user's achievements.");
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(IError error) {
                logger.error("Couldn't retrieve user's achievements: " + error.getErrorMessage());
                recyclerView.setVisibility(View.GONE);
            }
        }).execute();
    }

    public void scrollToNewAchievements() {
        if (achievementCount > 0) {
            // The first attached child is taken before the scroll so its width can serve as the
            // width of one item.
            final View oldView = recyclerView.getChildAt(0);
            recyclerView.scrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (oldView != null) {
                        // The distance is (width * count) + 1. For example, a width of 150 and a
                        // count of 3 gives 451 pixels, just past the first group. If no child was
                        // attached, nothing scrolls.
                        recyclerView.smoothScrollBy(oldView.getWidth() * achievementCount + 1, 0);
                    }
                }
            }, scrollDelay);
        }
    }

    public void setListener(TabTitleListener listener) {
        this.listener = listener;
    }
}
