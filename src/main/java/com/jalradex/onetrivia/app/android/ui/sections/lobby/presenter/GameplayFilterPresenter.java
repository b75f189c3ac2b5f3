/*
 * Drives the challenge list and scoreboard of a LobbyCategoryFragment. It requests the user's
 * leaderboard entry for a category or subcategory and pushes the level and stats to the fragment.
 * It also pages through challenge users, filtered by status and by the selected category. Each
 * filter callback resets paging and status and then calls loadChallenges, which detaches the
 * callback of any earlier request and moves offset forward only when a page differs from the last
 * one accepted. The level found is kept for showCurrentLevel and, for users not logged in as
 * authorized, also written into GameManager.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.presenter;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeFilterParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeFilterResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeFilterRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my.LeaderBoardCategoryMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.my.LeaderBoardSubCategoryMyRequest;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.LobbyCategoryFragment;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.views.GameplayFilterView;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class GameplayFilterPresenter implements GameplayFilterView.FilterListener {

    /*fields*/
    private LobbyCategoryFragment view;
    private Logger               log = Logger.getLogger(getClass());

    /**
     * Level handed to startRandomChallenge; it starts at 1 and changes only on a leaderboard
     * response that has a body.
     */
    private int           level;
    /**
     * Status sent with every challenge request; the All filter sets it to null.
     */
    private ChallengeStatus statusFilter;

    /**
     * The challenge request in flight, or null once it has succeeded or failed.
     */
    private ChallengeFilterRequest currentRequest;
    private final int pageSize;
    /**
     * offset is the start index of the next page to request. lastUserId is the user id at the head
     * of the last accepted page, with -1 meaning none or an empty page. Together they detect a
     * repeated page.
     */
    private       int offset;
    private       int lastUserId;

    /*constructors*/
    public GameplayFilterPresenter(LobbyCategoryFragment view) {
        level = 1;
        pageSize = 30;
        offset = 0;
        lastUserId = -1;
        this.view = view;
    }

    /*public methods*/
    public void loadLeaderBoard(int categoryId) {
        LeaderBoardMyParams params = new LeaderBoardMyParams();
        params.setCategoryId(categoryId);
        Logger.debug(getClass(), params.toString());
        LeaderBoardCategoryMyRequest request = new LeaderBoardCategoryMyRequest(params, new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                if (response.getResponse() != null) {
                    level = response.getResponse().getLevel();
                    // Only users not logged in as authorized copy the level into GameManager;
                    // otherwise the level lives only in this presenter.
                    if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
                        GameManager.get().setCurrentLevelInCategory(level);
                    }
                    LeaderBoardUserResponse subCategory = response.getResponse();
                    GameplayFilterPresenter.this.view.setScoreboardData2(level, subCategory.getPoints(), subCategory.getGames(), subCategory.getPosition(), subCategory.getWins(), subCategory.getDraws(), subCategory.getLoses());
                } else {
                    // A missing body shows zeroed stats. The level field keeps its old value,
                    // while a guest's GameManager level drops to 0.
                    GameplayFilterPresenter.this.view.setScoreboardData2(0, 0, 0, 0, 0, 0, 0);
                    resetLevelIfGuest();
                    Logger.warn(getClass(), "Invalid response: " + response.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                // A failed request leaves the scoreboard as it was and only resets a guest's
                // level.
                resetLevelIfGuest();
                Logger.warn(getClass(), error.getErrorMessage());
            }
        });
        request.execute();
    }

    /**
     * Same flow as loadLeaderBoard, keyed by subcategory id instead of category id, and logging
     * failures as errors.
     */
    public void loadSubCategoryLeaderBoard(int subCategoryId) {
        LeaderBoardMyParams params = new LeaderBoardMyParams();
        params.setSubCategoryId(subCategoryId);
        log.debug(params.toString());
        LeaderBoardSubCategoryMyRequest request = new LeaderBoardSubCategoryMyRequest(params, new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                if (response.getResponse() != null) {
                    level = response.getResponse().getLevel();
                    log.debug("Retrieved subcategory with level: " + level);
                    if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
                        GameManager.get().setCurrentLevelInCategory(level);
                    }
                    LeaderBoardUserResponse subCategory = response.getResponse();
                    GameplayFilterPresenter.this.view.setScoreboardData2(level, subCategory.getPoints(), subCategory.getGames(), subCategory.getPosition(), subCategory.getWins(), subCategory.getDraws(), subCategory.getLoses());
                } else {
                    GameplayFilterPresenter.this.view.setScoreboardData2(0, 0, 0, 0, 0, 0, 0);
                    resetLevelIfGuest();
                    log.error("Invalid response: " + response.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                log.error(error.getErrorMessage());
                resetLevelIfGuest();
            }
        });
        request.execute();
    }

    public void loadChallenges() {
        // Detaching the old callback means only the newest request can update the view or the
        // paging state.
        if (currentRequest != null) {
            currentRequest.removeCallback();
        }
        Category category = CategoriesHelper.getInstance().loadSelectedCategory();
        ChallengeFilterParams params = new ChallengeFilterParams();
        params.setOffset(offset);
        params.setCount(pageSize);
        params.setFilterByStatus(statusFilter);
        // With no selected category the request carries no category id. The window is offset plus
        // pageSize; for example, the third accepted page is requested at offset 60 with count 30.
        if (category != null) params.setCategoryId(category.getId());
        // The dialog shown here is hidden in both callbacks.
        view.showDialog();
        log.debug(params.toString());
        currentRequest = new ChallengeFilterRequest(params, new Callback<ChallengeFilterResponse>() {
            @Override
            public void onSuccess(@NonNull ChallengeFilterResponse response) {
                view.hideDialog();
                List<UserOnlineEntity> users = response.getResponse();
                // A null list changes no paging state, so the same window is requested next time.
                if (users != null) {
                    log.info("onlineUsers size: " + users.size());
                    log.info("onlineUsers: " + users);
                    // An empty list gives userId -1. If the last accepted page was also empty or
                    // none was accepted (lastUserId -1), it is treated as a duplicate and never
                    // reaches the view. After a non-empty page, it is passed on and lastUserId
                    // returns to -1.
                    int userId = -1;
                    if (users.size() != 0) {
                        userId = users.get(0).getProfile().getUserId();
                    }
                    log.debug("Current id: " + userId + ", previous: " + lastUserId);
                    if (userId != lastUserId) {
                        // Accepting a page moves offset to the next window, for example from 0 to
                        // 30 when the first user is 12 and lastUserId was -1. A repeat headed by
                        // user 12 leaves offset at 30, and the same window is requested again.
                        offset += pageSize;
                        lastUserId = userId;
                        view.setUsers(users);
                        log.debug("user sets are different");
                    } else {
                        log.debug("request users set's duplicate");
                    }
                }
                // Cleared on completion so a later loadChallenges has nothing to detach.
                currentRequest = null;
            }

            @Override
            public void onError(IError error) {
                view.hideDialog();
                log.error(error.getErrorMessage());
                currentRequest = null;
            }
        });
        currentRequest.execute();
    }

    public void showCurrentLevel() {
        // Uses the last level received, or 1 if no leaderboard response has come.
        view.startRandomChallenge(level);
    }

    public void resetPaging() {
        // Restarts from the first page but keeps statusFilter, unlike the filter callbacks.
        offset = 0;
        lastUserId = -1;
    }

    private void resetLevelIfGuest() {
        if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            GameManager.get().setCurrentLevelInCategory(0);
        }
    }

    public void resetLastUserId() {
        // Lets the next page be accepted even if it starts with the same user, without moving
        // offset back.
        lastUserId = -1;
    }

    /*callbacks*/
    @Override
    public void onAllSelected() {
        // Each filter clears the list and resets paging before loadChallenges reads offset, so the
        // new status starts at offset 0.
        clearUserList();
        log.info("onAllFilterClick");
        lastUserId = -1;
        offset = 0;

        statusFilter = null;
        showProgress();
        loadChallenges();
    }

    @Override
    public void onWonSelected() {
        clearUserList();
        log.info("onWonFilterClick");
        lastUserId = -1;
        offset = 0;

        statusFilter = ChallengeStatus.WON;
        showProgress();
        loadChallenges();
    }

    @Override
    public void onLostSelected() {
        clearUserList();
        log.info("onLostFilterClick");
        lastUserId = -1;
        offset = 0;

        statusFilter = ChallengeStatus.LOSE;
        showProgress();
        loadChallenges();
    }

    @Override
    public void onTiedSelected() {
        clearUserList();
        log.info("onTiedFilterClick");
        lastUserId = -1;
        offset = 0;

        statusFilter = ChallengeStatus.TIED;
        showProgress();
        loadChallenges();
    }

    public void cancelRequest() {
        // Only the callback is detached; the reference stays, so a later loadChallenges detaches
        // it again without harm.
        if (currentRequest != null) {
            currentRequest.removeCallback();
        }
    }

    public void showProgress() {
        view.resetUserList();
    }

    public void clearUserList() {
        view.clearUserList();
    }

    /*getters*/
    public boolean isFirstPage() {
        // True before any page has been accepted and after any reset or filter change.
        return offset == 0;
    }
}
