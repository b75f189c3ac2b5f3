/*
 * Callbacks for taps on a leaderboard row's name or avatar, each given that row's user id.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs;

public interface UserClickListener {

    void onUserNameClicked(int userId);

    void onAvatarClicked(int userId);

}
