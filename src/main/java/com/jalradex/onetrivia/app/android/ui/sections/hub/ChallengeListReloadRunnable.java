/*
 * Wraps a ChallengeListHubFragment in a Runnable whose run calls the fragment's updateEmptyState.
 * The constructor is private, so instances are built only through create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

final class ChallengeListReloadRunnable implements Runnable {
    private final ChallengeListHubFragment fragment;

    private ChallengeListReloadRunnable(ChallengeListHubFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ChallengeListHubFragment fragment) {
        return new ChallengeListReloadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.updateEmptyState();
    }
}
