/*
 * Plain java.lang.Runnable, not an Rx action, bound to one presenter. Each run calls
 * showPlayersPair, so it can be posted to any API that accepts a Runnable.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

final class RetryRunnable implements Runnable {

    private final RandomChallengeLoadingPresenter presenter;

    private RetryRunnable(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(RandomChallengeLoadingPresenter presenter) {
        return new RetryRunnable(presenter);
    }

    @Override
    public void run() {
        presenter.showPlayersPair();
    }
}
