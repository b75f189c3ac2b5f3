/*
 * Gets the challenge model broadcast by ChallengePushReceivedService and either shows it at once
 * or saves it for later. It posts a challenges-count update on every broadcast it receives, then
 * decodes the model JSON. When a game is running, the model is stored in PushPreferences as a
 * postponed push. Otherwise any stored push is cleared and a dialog event carrying the model goes
 * out on ChallengeEventBus.
 */
package com.jalradex.onetrivia.app.android.gcm.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowChallengePushDialogEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

/**
 * The {@code ChallengePushReceiver} class receives challenge push models.
 */
public class ChallengePushReceiver extends BroadcastReceiver {

    private Logger logger = Logger.forClass(ChallengePushReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whether a game is active is read once at the start and decides between postponing and
        // showing below.
        boolean isGameActive = GameManager.get().isGameActive();

        logger.info("Posting challenges count resetCachedData request");
        // Posted before the extras are checked, so the count refreshes even when the broadcast
        // carries no model.
        ChallengeEventBus.getInstance().post(new ChallengesCountUpdatedEvent());

        if (intent.getExtras() != null) {
            String json = intent.getExtras().getString(ChallengePushReceivedService.PARAM_CHALLENGE_DATA);
            logger.info("get push model: " + json);
            if (json != null && !json.isEmpty()) {
                Gson gson = new Gson();
                ChallengePushModel pushModel = gson.fromJson(json, ChallengePushModel.class);

                if (isGameActive) {
                    // save postponed notification if game is active now
                    logger.debug("saved a postponed push.");
                    PushPreferences.get().saveChallengeIncomingPostponedPush(pushModel);
                } else {
                    // otherwise show a challenge dialog notification
                    logger.debug("show a challenge receiver dialog.");
                    // Clears any push postponed earlier, so only the model shown now remains
                    // current.
                    PushPreferences.get().saveChallengeIncomingPostponedPush(null);
                    ChallengeEventBus.getInstance().post(new ShowChallengePushDialogEvent(pushModel));
                }
            }
        }
    }
}
