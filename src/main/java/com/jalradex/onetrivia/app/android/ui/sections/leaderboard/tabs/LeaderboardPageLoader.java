/*
 * Drives paging for one leaderboard fragment over a window of ranks, from loadedStart to
 * loadedEnd, held in the users list. loadInitial shows the first-page spinner and requests the
 * current user; that response starts a first page of up to 40 rows around the user's rank. After
 * that, the scroll listener loads a 40-row page before or after the window whenever the list nears
 * an edge, until reachedStart or reachedEnd is set. Each page response updates the bounds and
 * merges rows into users, which the fragment's adapter also holds; finishLoading then clears the
 * three flags that isLoading checks so that only one request runs at a time.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.tabs;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.BaseLeaderboardFragment;
import com.jalradex.onetrivia.app.android.utils.helpers.CollectionUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardPageLoader extends RecyclerView.OnScrollListener {
    /**
     * The size of every request, except a first or previous page that is clipped at rank 0.
     */
    private static final int BASE_PAGE_SIZE = 40;
    /**
     * How many ranks above the user the first page starts.
     */
    private static final int FIRST_PAGE_HALF_SIZE = 20;
    /**
     * How many rows from either end of the list trigger loading the next page in that direction.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private Logger logger = Logger.getLogger(getClass());

    private LeaderBoardUserResponse myUser;

    private List<LeaderBoardUserResponse> users = new ArrayList<>();

    private int loadedStart;
    private int loadedEnd;

    /**
     * Exactly one of these is set while a request is in flight; finishLoading clears all three.
     */
    private boolean nextPageLoading;
    private boolean prevPageLoading;
    private boolean firstPageLoading;

    /**
     * Set when the window touches rank 0 or a short page shows a direction is exhausted; they stop
     * paging that way and are never reset.
     */
    private boolean reachedStart;
    private boolean reachedEnd;

    /**
     * Makes sure only the first scroll event schedules a screenshot.
     */
    private boolean screenshotScheduled;

    private BaseLeaderboardFragment fragment;

    public LeaderboardPageLoader(BaseLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    public void loadInitial() {
        beginLoading();
    }

    private void beginLoading() {
        fragment.showFirstPageLoading();
        loadMyUserInfo();
    }

    /**
     * With shouldRefreshOnShow the start is 0. Example: rank 50 gives start 30, size 40 and window
     * 30 to 70; rank 12 gives -8, so the start is clamped to 0, the size shrinks to 40 - 8 = 32
     * and reachedStart is set. A start of exactly 0 also sets reachedStart.
     */
    public void loadFirstPage() {
        logger.debug("loadFirstPage()");

        int firstPageStart = fragment.shouldRefreshOnShow() ? 0 : getMyPosition() - FIRST_PAGE_HALF_SIZE;
        if (!isLoading()) {
            int startPosition = firstPageStart;
            int firstPageSize = BASE_PAGE_SIZE;
            if (firstPageStart <= 0) {
                reachedStart = true;
                firstPageSize = BASE_PAGE_SIZE - Math.abs(firstPageStart);
                startPosition = 0;
            }
            loadedStart = startPosition;
            loadedEnd = startPosition + firstPageSize;

            firstPageLoading = true;

            loadUsers(startPosition, firstPageSize);
        } else {
            logger.error("loadFirstPage() error");
        }
    }

    /**
     * The top loading row is shown even when the request is refused. loadedStart moves up by 40
     * before the request is sent; for example, loadedStart 30 gives -10, which is clipped to start
     * 0 with 30 rows and sets reachedStart.
     */
    public void loadPrevPage() {
        logger.debug("loadPrevPage()");

        fragment.showPrevPageLoading();

        if (!isLoading()) {
            int startPosition = loadedStart - BASE_PAGE_SIZE;
            int pageSize = BASE_PAGE_SIZE;
            if (startPosition < 0) {
                pageSize = BASE_PAGE_SIZE - Math.abs(startPosition);
                reachedStart = true;
                startPosition = 0;
            }
            loadedStart = startPosition;

            prevPageLoading = true;

            loadUsers(startPosition, pageSize);
        } else {
            logger.error("loadPrevPage() error");
        }
    }

    /**
     * Starts at loadedEnd; loadedEnd itself only grows in updateBounds once the rows arrive.
     */
    public void loadNextPage() {
        logger.debug("loadNextPage()");

        fragment.showNextPageLoading();

        if (!isLoading()) {
            int startPosition = loadedEnd;
            nextPageLoading = true;
            loadUsers(startPosition, BASE_PAGE_SIZE);
        } else {
            logger.error("loadNextPage() error");
        }
    }

    /**
     * A page shorter than 40 means that direction is exhausted: a previous page sets reachedStart,
     * and a next page extends loadedEnd by what came and sets reachedEnd. A short first page at 0
     * sets reachedStart, and also reachedEnd when fewer than 20 rows follow the user, e.g. 25 rows
     * at rank 12 leave 13. A full next page just extends loadedEnd by 40.
     */
    private void updateBounds(int loadedSize) {
        logger.debug("updateBounds()");
        if (loadedSize < BASE_PAGE_SIZE) {
            if (prevPageLoading) {
                reachedStart = true;
            } else if (nextPageLoading) {
                loadedEnd += loadedSize;
                reachedEnd = true;
            } else if (loadedStart == 0) {
                reachedStart = true;

                if ((loadedSize - getMyPosition()) < FIRST_PAGE_HALF_SIZE) {
                    reachedEnd = true;
                }
            }
        } else if (nextPageLoading) {
            //full data loaded
            loadedEnd += loadedSize;
        }
    }

    /**
     * Next pages are appended, and the view scrolls to the old size, which is the first new row.
     * Every other page, including the first, is prepended, and the scroll uses the number of rows
     * just added.
     */
    public void updateAdapter(List<LeaderBoardUserResponse> loadedUsers, boolean isNextPageLoading) {
        logger.debug("updateAdapter(), loadedUsers size: " + loadedUsers.size() + ", isNextPageLoading: " + isNextPageLoading);

        fragment.onLoadingFinished();

        int scrollPos = 0;
        if (isNextPageLoading) {
            scrollPos = users.size();
            CollectionUtils.mergeAppend(users, loadedUsers);
            fragment.scrollToPositionAndRefresh(scrollPos, true);
        } else {
            CollectionUtils.mergePrepend(users, loadedUsers);
            scrollPos = loadedUsers.size();
            fragment.scrollToPositionAndRefresh(scrollPos, false);
        }
    }

    /**
     * The top edge is checked first: a previous page is requested when the first visible row is
     * within 2 of index 0. Otherwise a next page is requested when the last visible row is within
     * 2 of the end, e.g. index 37 or more in a 40-row list.
     */
    public void checkVisiblePositionAndLoadIfNeeded() {
        if (fragment.getFirstVisiblePosition() <= VISIBLE_THRESHOLD && !reachedStart) {
            logger.debug("checkVisiblePositionAndLoadIfNeeded(), loadPrevPage(), layoutManager.findFirstVisibleItemPosition(): " + fragment.getFirstVisiblePosition());
            loadPrevPage();
        } else if (fragment.getLastVisiblePosition() >= users.size() - 1 - VISIBLE_THRESHOLD && !reachedEnd) {
            logger.debug("checkVisiblePositionAndLoadIfNeeded(), loadNextPage(), layoutManager.findLastVisibleItemPosition(): " + fragment.getLastVisiblePosition());
            loadNextPage();
        }
    }

    /**
     * Passes loadedStart so the fragment can turn the user's rank into a list index.
     */
    private void centerMyUser() {
        fragment.scrollToMyUser(getMyPosition(), loadedStart, users.size());
    }

    /**
     * The first page is loaded whether or not the response carries the user, but only if nothing
     * else is loading; without a user it starts around rank 0. On a request error no page is
     * loaded and only the loading UI is hidden.
     */
    private void loadMyUserInfo() {
        fragment.createMyRequest(new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse result) {
                handleMyUserResponse(result);
            }

            @Override
            public void onError(IError error) {
                logger.error("execLoadingMyUserInfo() error: " + error.getErrorMessage());

                fragment.onLoadingFinished();
            }

            private void handleMyUserResponse(@NonNull LeaderBoardMyResponse response) {
                if (response.getResponse() != null) {
                    myUser = response.getResponse();
                    fragment.setMyUser(myUser);

                    logger.info("Received user info: " + myUser);

                    if (!isLoading()) {
                        loadFirstPage();
                    }
                } else {
                    logger.error("getRequestToLoadUserPositionInLeaderboard() error: " + response.getMessage() + ", code: " + response.getErrorMessageCode());

                    if (!isLoading()) {
                        loadFirstPage();
                    }
                }
            }
        }).execute();
    }

    /**
     * The callback reads firstPageLoading before finishLoading clears it, so only the first page's
     * arrival centers the user. A null user list leaves the bounds and rows unchanged but still
     * ends loading.
     */
    private void loadUsers(int offset, int limit) {
        logger.debug("execLoadingUsersFromLeaderboard() offset: " + offset + ", count: " + limit);
        OffsetParams loadingParams = new OffsetParams(offset, limit);

        Callback<LeaderBoardResponse> callback = new Callback<LeaderBoardResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardResponse result) {
                handleUsersResponse(result);
            }

            @Override
            public void onError(IError error) {
                logger.error("execLoadingUsersFromLeaderboard() error: " + error.getErrorMessage());

                finishLoading();
            }

            private void handleUsersResponse(@NonNull LeaderBoardResponse response) {
                if (response.getResponse() != null) {
                    List<LeaderBoardUserResponse> loadedUsers = response.getResponse();
                    logger.info("Received users: " + loadedUsers);

                    updateBounds(loadedUsers.size());
                    updateAdapter(loadedUsers, nextPageLoading);

                    if (firstPageLoading) {
                        centerMyUser();
                    }
                }
                finishLoading();
            }
        };

        // A null request from the subclass means nothing is sent and only the fragment's loading
        // UI is hidden.
        BasePostRequest<?, LeaderBoardResponse> request = fragment.createUsersRequest(loadingParams, callback);
        if (request != null) {
            request.execute();
        } else {
            fragment.onLoadingFinished();
        }
    }

    public boolean isLoading() {
        return prevPageLoading || nextPageLoading || firstPageLoading;
    }

    /**
     * The first scroll event schedules the own-row screenshot using the window start at that
     * moment; later events trigger paging only while idle and only when the fragment allows it.
     */
    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!screenshotScheduled) {
                    fragment.scheduleScreenshot(myUser, loadedStart);
                    screenshotScheduled = true;
                }

                if (!isLoading() && fragment.canLoadMore()) {
                    checkVisiblePositionAndLoadIfNeeded();
                }
            }
        };
    }

    /**
     * Runs after every page response or page error; it hides the loading UI and clears all loading
     * flags so the next scroll can page again.
     */
    public void finishLoading() {
        fragment.onLoadingFinished();

        logger.debug("finishLoading()");

        firstPageLoading = false;
        prevPageLoading = false;
        nextPageLoading = false;
    }

    /**
     * Returns 0 until the my-user response arrives.
     */
    public Integer getMyPosition() {
        return myUser != null ? myUser.getPosition() : 0;
    }

    public List<LeaderBoardUserResponse> getUsers() {
        return users;
    }
}
