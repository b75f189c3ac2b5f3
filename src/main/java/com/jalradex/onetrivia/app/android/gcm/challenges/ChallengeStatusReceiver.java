/*
 * Receives a match id and asks the server for the challenge tied to that match. Only a CANCELLED
 * status posts InvalidStatusChallengeReceivedEvent on ChallengeEventBus. Every other status, a
 * response with no challenge, and request errors are only logged. The match id is read under
 * ChallengePushReceivedService.PARAM_MATCH_ID, so senders must use that key.
 */
package com.jalradex.onetrivia.app.android.gcm.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengePendingResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeFindByMatchRequest;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.InvalidStatusChallengeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

/**
 * Checks the challenge of a received match and posts an event when it was cancelled.
 */
public class ChallengeStatusReceiver extends BroadcastReceiver {

    private Logger logger = Logger.forClass(ChallengeStatusReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.info("Started ChallengeStatusReceiver");
        if (intent.getExtras() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing id still sends a
            // request with match id 0.
            int matchId = intent.getExtras().getInt(ChallengePushReceivedService.PARAM_MATCH_ID);
            logger.info("Retrieved match id: " + matchId);
            checkMatchStatus(matchId);
        }
    }

    private void checkMatchStatus(int matchId) {
        // Looks up the challenge by match id and acts inside the asynchronous callback.
        MatchParams params = new MatchParams(matchId);
        ChallengeFindByMatchRequest request = new ChallengeFindByMatchRequest(params, new Callback<ChallengePendingResponse>() {
            @Override
            public void onSuccess(@NonNull ChallengePendingResponse response) {
                if (response.getChallenge() != null) {
                    ChallengeStatus status = response.getChallenge().getStatus();
                    logger.info("Retrieved challenge successfully!");
                    logger.info("Push challenge status: " + status.getStatus());
                    // Statuses are enum constants, so == is enough; SENT or any other status posts
                    // nothing.
                    if (status == ChallengeStatus.CANCELLED) {
                        ChallengeEventBus.getInstance().post(new InvalidStatusChallengeReceivedEvent());
                    }
                } else {
                    logger.info("Retrieved challenge with null response: " + response.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                // Errors are only logged, so a failed lookup never posts the event.
                logger.info("Retrieved challenge with null response: " + error.getErrorMessage());

            }
        });
        request.execute();
    }
}
