/*
 * Adapts the ChallengeUsersAdapter holder's user click callback to LobbyCategoryFragment, turning
 * a tapped row's position into a startRandomChallenge call.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import com.jalradex.onetrivia.app.android.ui.sections.lobby.adapters.ChallengeUsersAdapter.ChallengeUserHolder;

final class LobbyCategoryItemListener implements ChallengeUserHolder.UserClickListener {

    private final LobbyCategoryFragment fragment;

    private LobbyCategoryItemListener(LobbyCategoryFragment fragment) {
        this.fragment = fragment;
    }

    public static ChallengeUserHolder.UserClickListener create(LobbyCategoryFragment fragment) {
        return new LobbyCategoryItemListener(fragment);
    }

    @Override
    public void onUserClicked(int position) {
        // The position is passed unchanged, so the fragment receives the row index exactly as the
        // holder reports it.
        fragment.startRandomChallenge(position);
    }

}
