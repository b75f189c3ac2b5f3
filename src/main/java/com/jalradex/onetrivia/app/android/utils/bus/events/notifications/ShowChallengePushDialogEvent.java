/*
 * Carries the ChallengePushModel that a dialog should show; the setter can swap it after
 * construction.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.notifications;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;

public class ShowChallengePushDialogEvent {

    private ChallengePushModel pushModel;

    public ShowChallengePushDialogEvent(ChallengePushModel pushModel) {
        this.pushModel = pushModel;
    }

    public ChallengePushModel getPushModel() {
        return pushModel;
    }

    /**
     * Replacing the model affects every holder of this same event instance.
     */
    public void setPushModel(ChallengePushModel pushModel) {
        this.pushModel = pushModel;
    }

}
