/*
 * Wraps a ChallengeListHubFragment in a Runnable whose run calls the fragment's showChallenges.
 * The constructor is private, so instances are built only through create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

final class ChallengeListLoadRunnable implements Runnable {
    private final ChallengeListHubFragment fragment;

    private ChallengeListLoadRunnable(ChallengeListHubFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ChallengeListHubFragment fragment) {
        return new ChallengeListLoadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.showChallenges();
    }
}
