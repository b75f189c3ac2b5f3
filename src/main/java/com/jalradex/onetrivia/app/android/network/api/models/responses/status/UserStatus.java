package com.jalradex.onetrivia.app.android.network.api.models.responses.status;

/**
 * A user's status: whether the user is busy in a game.
 */
public class UserStatus {

    private boolean busy;

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public String toString() {
        return "UserStatus{" +
                "busy=" + busy +
                '}';
    }
}
