/*
 * Display calls shared by the game-related views: event history, leaderboard and achievements,
 * plus control of a progress indicator.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.view;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventHistoryRecord;

import java.util.List;

public interface GameBaseView extends BaseView {

    /**
     * hasMoreItems and itemsFrom are boxed, so callers can pass null for them.
     */
    void showEventHistory(Category resultCategory, SubCategory resultSubCategory, List<EventHistoryRecord> eventsList, Boolean hasMoreItems, Integer itemsFrom);

    void showLeaderboard(LeaderBoardUserResponse leaderboard);

    void showAchievements(List<UserAchievementModel> achievements);

    /**
     * A single boolean switch for progress, next to the separate showProgress and hideProgress
     * calls.
     */
    void setProgressVisible(boolean show);

    void showProgress();

    void hideProgress();
}
