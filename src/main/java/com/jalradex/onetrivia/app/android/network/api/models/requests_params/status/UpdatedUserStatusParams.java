/*
 * Carries one busy flag. As a primitive, it is false until setBusy(true) is called.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.status;

/**
 * Model for updating my online status.
 */
public class UpdatedUserStatusParams {

    private boolean busy;

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
