/*
 * Captures a ChallengeStartTimer, an index and a message in a Runnable so the call can be
 * deferred; run passes the captured index and message unchanged to updateStartText on that timer.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

final class PresenterIntStringAction implements Runnable {

    private final ChallengeStartTimer presenter;
    private final int index;
    private final String message;

    private PresenterIntStringAction(ChallengeStartTimer uzivatelia, int index, String message) {
        presenter = uzivatelia;
        this.index = index;
        this.message = message;
    }

    public static Runnable of(ChallengeStartTimer uzivatelia, int index, String message) {
        return new PresenterIntStringAction(uzivatelia, index, message);
    }

    @Override
    public void run() {

        presenter.updateStartText(index, message);
    }
}
