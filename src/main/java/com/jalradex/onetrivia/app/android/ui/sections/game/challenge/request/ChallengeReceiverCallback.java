/*
 * Receives the progress of a challenge accept or reject: loading, responded, stopped and error
 * text.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request;

public interface ChallengeReceiverCallback {

    void setResponded(boolean activityShouldBeStopped);

    void setLoading(boolean activityShouldBeStopped);

    void onStopped();

    void onErrorMessage(String errorMessage);

}
