/*
 * Turns a challenge's stored status into the current user's own result, then maps results to
 * colour resources. getResultStatus compares the challenger id with the stored profile's user id
 * and flips WON and LOSE for the opponent. The colour methods expect that result, not the raw
 * stored status.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.challenge;

import android.support.annotation.ColorRes;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;

/**
 * A challenge's result as the current user sees it, and the colours of results.
 */
public class ChallengeColors {

    private ChallengeColors() {
    }

    /**
     * WON and LOSE are stored from the challenger's side, so they swap when the current user is
     * the opponent. Every other status is returned as it is.
     */
    public static ChallengeStatus getResultStatus(Challenge challenge) {
        ChallengeStatus status = challenge.getStatus();
        int currentUserId = PreferencesController.get().loadProfile().getProfile().getUserId();
        // The null check keeps a missing challenger from failing on unboxing; such a challenge is
        // treated as if the current user were the opponent, so its status is flipped.
        boolean isChallenger = challenge.getChallenger() != null && challenge.getChallenger() == currentUserId;
        return isChallenger ? status : opposite(status);
    }

    /**
     * The colour of the current user's result: won, lost or tied.
     */
    @ColorRes
    public static int getColorResId(ChallengeStatus status) {
        return GameManager.get().getChallengeStatusColor(status);
    }

    /**
     * The colour of a player's board for the current user's result: the current user's board shows
     * that result, the opponent's board the opposite one.
     */
    @ColorRes
    public static int getColorResId(ChallengeStatus status, boolean isCurrentUser) {
        // For example, a current user who lost passes LOSE: their board gets the LOSE colour and
        // the opponent's board the WON colour.
        return getColorResId(isCurrentUser ? status : opposite(status));
    }

    /**
     * Only WON and LOSE swap, and any other status maps to itself, so applying this twice always
     * gives back the input.
     */
    private static ChallengeStatus opposite(ChallengeStatus status) {
        if (status == ChallengeStatus.WON) {
            return ChallengeStatus.LOSE;
        } else if (status == ChallengeStatus.LOSE) {
            return ChallengeStatus.WON;
        }
        return status;
    }
}
