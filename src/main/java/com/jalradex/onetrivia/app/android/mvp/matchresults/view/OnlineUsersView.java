/*
 * View for a list of online users, adding a loader, paging data and the user list to the game and
 * feedback calls.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.view;

import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;

import java.util.List;

public interface OnlineUsersView extends GameBaseView, FeedbackView {

    void showLoader();

    /**
     * Both paging values are boxed and can be passed as null.
     */
    void showPagination(final Integer currentPage, final Integer totalItemsCount);

    void showOnlineUsers(final List<UserOnlineEntity> usersInfo, final boolean isFromStartPage);

    void hideLoading();
}
