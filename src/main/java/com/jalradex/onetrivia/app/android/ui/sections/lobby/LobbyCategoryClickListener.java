/*
 * Routes clicks from any view it is set on to LobbyCategoryFragment.onChallengeFriendTap, passing
 * that view along.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.view.View;

final class LobbyCategoryClickListener implements View.OnClickListener {

    private final LobbyCategoryFragment fragment;

    private LobbyCategoryClickListener(LobbyCategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Exposes only the OnClickListener interface; the constructor is private.
     */
    public static View.OnClickListener create(LobbyCategoryFragment fragment) {
        return new LobbyCategoryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onChallengeFriendTap(view);
    }

}
