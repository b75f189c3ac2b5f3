/*
 * Receives MenuPresenter's results: leaderboard position, 0 when unavailable, and challenge count.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.presenter;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface MenuView extends BaseView
{
    void showLeaderboardPosition(int position);
    void showChallengesCount(int count);
}
